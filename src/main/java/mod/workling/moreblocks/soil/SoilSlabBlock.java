/*
 * Slab piece of one soil kind that passes its behaviour to the shared Soil helper. Placement
 * state, random ticks, scheduled ticks and client animation all go through Soil's static methods.
 * The slab itself only decides whether it ticks randomly and when to schedule a tick. Both
 * decisions come from the kind fixed at construction.
 */
package mod.workling.moreblocks.soil;

import mod.workling.moreblocks.MoreblocksSlabBlock;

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

public class SoilSlabBlock extends MoreblocksSlabBlock implements SoilPiece {
    private final SoilKind kind;

    public SoilSlabBlock(SoilKind kind, BlockBehaviour.Properties properties) {
        super(properties);
        this.kind = kind;
    }

    public SoilKind kind() {
        return kind;
    }

    public Soil.Form form() {
        return Soil.Form.SLAB;
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Random ticks are on only for kinds whose ticks() is true, so the other kinds never reach
        // randomTick.
        return kind.ticks();
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Soil is handed a setter that writes its chosen state at this position with
        // setBlockAndUpdate, so neighbours and clients are told about the change.
        Soil.randomTick(state, level, pos, random, s -> level.setBlockAndUpdate(pos, s), false);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The parent slab's placement state is worked out first, then handed to Soil.placed
        // together with the level and clicked position.
        return Soil.placed(super.getStateForPlacement(context), context.getLevel(), context.getClickedPos());
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        // For dirt-path and farmland slabs, any change to the block above schedules a tick one
        // game tick later, which tick() below passes to Soil. The shape update itself is still
        // left to the parent.
        if (directionToNeighbour == Direction.UP && kind.revertsUnderSolid()) {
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
