// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/**
 * Holds only a place sound; Minecraft's also has break, step, hit and fall sounds.
 */
public record SoundType(float volume, float pitch, SoundEvent placeSound) {
    public static final SoundType STONE = of("stone");
    public static final SoundType WOOD = of("wood");
    public static final SoundType GRASS = of("grass");
    public static final SoundType GRAVEL = of("gravel");
    public static final SoundType GLASS = of("glass");
    public static final SoundType SNOW = of("snow");

    private static SoundType of(String name) { return new SoundType(1.0f, 1.0f, new SoundEvent(Identifier.withDefaultNamespace("block." + name + ".place"))); }
    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
    public SoundEvent getPlaceSound() { return placeSound; }
}
