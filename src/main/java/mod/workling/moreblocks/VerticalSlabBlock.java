/*
 * Implements a slab standing on its side, with state properties for the filled side, for both
 * halves being filled, and for water. Placement picks the side from the clicked face or from the
 * player's look, and a second copy of the same block used on the open half makes it double.
 * canBeReplaced decides whether that second use may replace the state at all. Shape, fluid and
 * breaking then read the state: a double slab is a full cube, holds no water and is split by
 * HalfBreaking.breakVertical.
 */
package mod.workling.moreblocks;

import java.util.Map;

import mod.workling.moreblocks.mixed.MixedSlabs;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * A slab standing on its side. FACING is the side of the block its half fills; DOUBLE fills the
 * whole block.
 */
public class VerticalSlabBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty DOUBLE = BooleanProperty.create("double");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Each box covers the half toward its key: NORTH spans z 0 to 8 of 16. Only the four
     * horizontal sides are keys, the values FACING can take.
     */
    private static final Map<Direction, VoxelShape> SHAPES = Map.of(
        Direction.NORTH, Block.box(0, 0, 0, 16, 16, 8),
        Direction.SOUTH, Block.box(0, 0, 8, 16, 16, 16),
        Direction.WEST, Block.box(0, 0, 0, 8, 16, 16),
        Direction.EAST, Block.box(8, 0, 0, 16, 16, 16)
    );

    public VerticalSlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The state is a single, dry, north-facing half unless getStateForPlacement sets
        // otherwise.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(DOUBLE, false).setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, DOUBLE, WATERLOGGED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, @Nullable BlockGetter level, BlockPos pos, CollisionContext context) {
        // Example: FACING WEST gives x 0 to 0.5, the box SlabsTest checks after a click on a
        // block's east face.
        return state.getValue(DOUBLE) ? Shapes.block() : SHAPES.get(state.getValue(FACING));
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // When doubling, this position is the slab itself, because canBeReplaced let the placement
        // land on it.
        BlockPos pos = context.getClickedPos();
        BlockState existing = context.getLevel().getBlockState(pos);
        // The same vertical slab used on its open half fills the block, which leaves no room for
        // water.
        if (existing.is(this)) {
            return existing.setValue(DOUBLE, true).setValue(WATERLOGGED, false);
        }
        // On a side face the slab stands against the clicked block; on a top or bottom face it
        // faces the way the player looks, away from them.
        Direction face = context.getClickedFace();
        // Example: a click on the east face of a block at the origin places the slab one block
        // east, facing WEST, so it fills the half against that block; the test player at z -3.5
        // clicking a top face gets SOUTH.
        Direction facing = face.getAxis().isHorizontal() ? face.getOpposite() : context.getHorizontalDirection();
        // Water already at the position is kept inside the new half.
        return defaultBlockState()
            .setValue(FACING, facing)
            .setValue(WATERLOGGED, context.getLevel().getFluidState(pos).getType() == Fluids.WATER);
    }

    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        // A double slab has no room left, and any item but this block's own is refused here.
        if (state.getValue(DOUBLE) || !context.getItemInHand().is(asItem())) {
            // When the position was reached through a click on a neighbouring block, no aim check
            // is made and the same item always doubles the slab.
            return false;
        }
        // Clicked directly, only a click into the open half doubles the slab, the same rule that
        // mixing two slabs follows.
        return !context.replacingClickedOnBlock() || MixedSlabs.clickedIntoEmptyHalf(state, context, true);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // A waterlogged half reports a still water source; otherwise Block's default applies.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, ItemStack tool, boolean willHarvest, FluidState fluid) {
        // Only a double is split; SlabsTest shows one item dropped and a single half left with the
        // other FACING.
        if (state.getValue(DOUBLE)) {
            return HalfBreaking.breakVertical(state, level, pos, player, tool, willHarvest);
        }
        // A single half is removed whole.
        return super.onDestroyedByPlayer(state, level, pos, player, tool, willHarvest, fluid);
    }
}
