// Stand-in for Minecraft's baked block state models.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockStateModelSet {
    public static final int TINTED = 1;
    public static final int EMISSIVE = 2;

    private final Map<Block, Function<BlockStateModel, ? extends BlockStateModel>> swaps = new HashMap<>();
    private final Map<BlockState, BlockStateModel> models = new HashMap<>();

    public void swap(Block block, Function<BlockStateModel, ? extends BlockStateModel> wrapper) { swaps.put(block, wrapper); }

    public BlockStateModel get(BlockState state) {
        return models.computeIfAbsent(state, s -> swaps.getOrDefault(s.getBlock(), Function.identity()).apply(new Plain(s)));
    }

    private record Plain(BlockState state) implements BlockStateModel {
        @Override public void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState s, RandomSource random, List<BlockStateModelPart> output) { output.add(new BlockStateModelPart(state.toString())); }
        @Override public Material.Baked particleMaterial(BlockAndTintGetter level, BlockPos pos, BlockState s) { return new Material.Baked(BuiltInRegistries.BLOCK.getKey(state.getBlock()) + "_particle"); }
        @Override public int materialFlags(BlockAndTintGetter level, BlockPos pos, BlockState s) {
            return (Minecraft.getInstance().getBlockColors().getTintSources(state).isEmpty() ? 0 : TINTED) | (state.getLightEmission(level, pos) > 0 ? EMISSIVE : 0);
        }
    }
}
