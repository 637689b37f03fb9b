// Stand-in for Minecraft's BlockStateModel.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockStateModel {
    void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, List<BlockStateModelPart> output);
    Material.Baked particleMaterial(BlockAndTintGetter level, BlockPos pos, BlockState state);
    int materialFlags(BlockAndTintGetter level, BlockPos pos, BlockState state);
}
