// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid type;
    private final int amount;

    FluidState(Fluid type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Fluid getType() { return type; }
    public boolean isEmpty() { return type == Fluids.EMPTY; }
    public boolean isFull() { return amount == 8; }
    public boolean is(TagKey<Fluid> tag) { return tag.contains(type); }
    /**
     * Any non-empty fluid gives water here; Minecraft asks the fluid type, so lava gives lava.
     */
    public BlockState createLegacyBlock() { return (isEmpty() ? Blocks.AIR : Blocks.WATER).defaultBlockState(); }
}
