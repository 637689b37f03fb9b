/*
 * Stair piece of one soil kind that passes its behaviour to the shared Soil helper. It uses the
 * kind's full vanilla block as its stair base state. Random ticking is enabled per kind. Random
 * ticks, placement, scheduled ticks and particles all go through Soil's static methods. A change
 * above a dirt-path or farmland stair queues a scheduled tick, which then reaches Soil.tick.
 */
package mod.workling.moreblocks.soil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SoilStairBlock extends StairBlock implements SoilPiece {
    private final SoilKind kind;

    public SoilStairBlock(SoilKind kind, BlockBehaviour.Properties properties) {
        // The base block's default state is fetched through the kind's supplier here, so the
        // vanilla block must already exist when this stair is built.
        super(kind.base().defaultBlockState(), properties);
        this.kind = kind;
    }

    public SoilKind kind() {
        return kind;
    }

    public Soil.Form form() {
        return Soil.Form.STAIRS;
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Podzol, coarse dirt, rooted dirt and dirt path stairs return false here and never
        // receive random ticks.
        return kind.ticks();
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The lambda gives Soil a way to replace this stair with setBlockAndUpdate, which also
        // sends neighbour and client updates.
        Soil.randomTick(state, level, pos, random, s -> level.setBlockAndUpdate(pos, s), false);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Soil.placed refines the ordinary stair placement state, which already carries facing,
        // half and shape from the parent.
        return Soil.placed(super.getStateForPlacement(context), context.getLevel(), context.getClickedPos());
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        if (directionToNeighbour == Direction.UP && kind.revertsUnderSolid()) {
            // Only updates from the block directly above matter, and only for kinds that revert
            // under solid blocks. The one-tick delay defers Soil's check until after the current
            // update finishes.
            ticks.scheduleTick(pos, this, 1);
        }
        return super.updateShape(state, level, ticks, pos, directionToNeighbour, neighbourPos, neighbourState, random);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        Soil.tick(state, level, pos);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        Soil.animateTick(state, level, pos, random);
    }
}
