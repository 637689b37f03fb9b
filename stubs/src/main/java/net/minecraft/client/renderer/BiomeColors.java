// Stand-in for Minecraft's BiomeColors.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;

public final class BiomeColors {
    private BiomeColors() {}

    /**
     * Uses the getter's tint directly, while Minecraft passes a grass color resolver.
     */
    public static int getAverageGrassColor(BlockAndTintGetter level, BlockPos pos) { return level.getBlockTint(pos); }
}
