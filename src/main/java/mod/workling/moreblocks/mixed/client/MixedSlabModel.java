/*
 * Supplies the block model for a mixed slab position without holding any state of its own. Each of
 * the three overrides first asks MixedSlabBlockEntity.halvesAt for the block states stored at the
 * position. On null it answers from the wrapped model given to the constructor. Otherwise it
 * forwards the same request to the model registered for each stored state, passing that state
 * instead of the mixed block's own state.
 */
package mod.workling.moreblocks.mixed.client;

import java.util.List;

import mod.workling.moreblocks.mixed.MixedSlabBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.DelegateBlockStateModel;

/**
 * Renders a slab whose two halves are different slabs by drawing each half with its own model. When the halves are
 * unknown, the wrapped model is used instead.
 */
public class MixedSlabModel extends DelegateBlockStateModel {
    public MixedSlabModel(BlockStateModel slab) {
        super(slab);
    }

    /**
     * Nothing is cached here, so every call goes through the client singleton's model manager to
     * find the model for that exact state.
     */
    private static BlockStateModel modelOf(BlockState state) {
        return Minecraft.getInstance().getModelManager().getBlockStateModelSet().get(state);
    }

    @Override
    public void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, List<BlockStateModelPart> output) {
        // Each half appends its parts to the same output list in list order, so the result holds
        // the quads of all halves together.
        List<BlockState> halves = MixedSlabBlockEntity.halvesAt(level, pos);
        if (halves == null) {
            super.collectParts(level, pos, state, random, output);
            return;
        }

        for (BlockState half : halves) {
            modelOf(half).collectParts(level, pos, half, random, output);
        }
    }

    @Override
    public Material.Baked particleMaterial(BlockAndTintGetter level, BlockPos pos, BlockState state) {
        List<BlockState> halves = MixedSlabBlockEntity.halvesAt(level, pos);
        if (halves == null) {
            return super.particleMaterial(level, pos, state);
        }

        // The particle texture comes from the entry at index 1 only, so the list must hold at
        // least two states here.
        BlockState top = halves.get(1);
        return modelOf(top).particleMaterial(level, pos, top);
    }

    @Override
    public int materialFlags(BlockAndTintGetter level, BlockPos pos, BlockState state) {
        List<BlockState> halves = MixedSlabBlockEntity.halvesAt(level, pos);
        if (halves == null) {
            return super.materialFlags(level, pos, state);
        }

        // Starting from 0 and OR-ing gives every flag that any half sets; an empty list would
        // yield 0.
        int flags = 0;
        for (BlockState half : halves) {
            flags |= modelOf(half).materialFlags(level, pos, half);
        }
        return flags;
    }
}
