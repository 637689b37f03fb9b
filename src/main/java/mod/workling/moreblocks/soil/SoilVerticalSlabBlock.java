/*
 * Vertical-slab piece of one soil kind that passes its behaviour to the shared Soil helper. Random
 * ticking is enabled only for the kinds whose ticks() is true. Placement, random ticks, scheduled
 * ticks and client particles go through Soil's static methods. For dirt-path and farmland kinds, a
 * change above the block schedules a tick that reaches Soil.tick.
 */
package mod.workling.moreblocks.soil;

import mod.workling.moreblocks.VerticalSlabBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class SoilVerticalSlabBlock extends VerticalSlabBlock implements SoilPiece {
    private final SoilKind kind;

    public SoilVerticalSlabBlock(SoilKind kind, BlockBehaviour.Properties properties) {
        super(properties);
        this.kind = kind;
    }

    public SoilKind kind() {
        return kind;
    }

    public Soil.Form form() {
        return Soil.Form.VERTICAL_SLAB;
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // For example, a grass vertical slab returns true because grass spreads, while a coarse
        // dirt one returns false.
        return kind.ticks();
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // State changes chosen by Soil are written back at this position through
        // setBlockAndUpdate.
        Soil.randomTick(state, level, pos, random, s -> level.setBlockAndUpdate(pos, s), false);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // The parent's result is declared nullable, and it is passed to Soil.placed unchanged
        // along with the level and clicked position.
        return Soil.placed(super.getStateForPlacement(context), context.getLevel(), context.getClickedPos());
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        // Direction.UP means the changed neighbour sits on top. Dirt-path and farmland pieces then
        // queue a tick for the next game tick instead of acting during the shape update.
        if (directionToNeighbour == Direction.UP && kind.revertsUnderSolid()) {
            ticks.scheduleTick(pos, this, 1);
        }
        return super.updateShape(state, level, ticks, pos, directionToNeighbour, neighbourPos, neighbourState, random);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // This is reached through ticks scheduled in updateShape, and any other scheduled ticks at
        // this position also end here.
        Soil.tick(state, level, pos);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        Soil.animateTick(state, level, pos, random);
    }
}
