// Stand-in for Minecraft's BlockAndTintGetter.
package net.minecraft.client.renderer.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public interface BlockAndTintGetter extends BlockGetter {
    /**
     * Takes no color resolver, unlike Minecraft's.
     */
    int getBlockTint(BlockPos pos);
}
