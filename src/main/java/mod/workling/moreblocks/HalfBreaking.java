package mod.workling.moreblocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Breaks only the half of a double slab that the player is aiming at, leaving the other half in place.
 */
public final class HalfBreaking {
    private HalfBreaking() {}

    /**
     * Breaks the top or bottom half of a double slab, depending on which side of 0.5 the aim point's
     * height falls on.
     */
    public static boolean breakHorizontal(BlockState state, Level level, BlockPos pos, Player player, ItemStack tool, boolean willHarvest) {
        // The aim point is block-local, so 0.5 is the middle of the block. A point exactly at 0.5
        // counts as the top half.
        boolean breakTop = aim(player, pos).y >= 0.5d;

        // Both halves are built dry, so neither the dropped nor the remaining slab carries water.
        BlockState dropped = state.setValue(SlabBlock.TYPE, breakTop ? SlabType.TOP : SlabType.BOTTOM).setValue(SlabBlock.WATERLOGGED, false);
        BlockState kept = state.setValue(SlabBlock.TYPE, breakTop ? SlabType.BOTTOM : SlabType.TOP).setValue(SlabBlock.WATERLOGGED, false);

        return breakHalf(level, pos, player, tool, willHarvest, dropped, kept);
    }

    /** The half under the aim point, along the slab's facing, flipping at the middle. */
    public static boolean breakVertical(BlockState state, Level level, BlockPos pos, Player player, ItemStack tool, boolean willHarvest) {
        Direction facing = state.getValue(VerticalSlabBlock.FACING);

        // The component of the aim point along the facing axis tells which half was hit.
        Vec3 aim = aim(player, pos);
        double offset = facing.getAxis().choose(aim.x, aim.y, aim.z);
        // For a negative facing, the facing half lies at the low end of the axis. For example,
        // facing north with aim z = 0.2 hits the facing half. Exactly 0.5 always goes to the
        // positive side.
        boolean hitFacingHalf = facing.getAxisDirection() == Direction.AxisDirection.POSITIVE
                ? offset >= 0.5d
                : offset < 0.5d;

        Direction droppedFacing = hitFacingHalf ? facing : facing.getOpposite();
        BlockState dropped = state.setValue(VerticalSlabBlock.DOUBLE, false)
                .setValue(VerticalSlabBlock.WATERLOGGED, false)
                .setValue(VerticalSlabBlock.FACING, droppedFacing);
        // The kept half differs from the dropped one only in facing, so every other property stays
        // the same.
        BlockState kept = dropped.setValue(VerticalSlabBlock.FACING, droppedFacing.getOpposite());

        return breakHalf(level, pos, player, tool, willHarvest, dropped, kept);
    }

    /**
     * The point the player is looking at, as a block-local position, falling back to the eye
     * position when they are not looking at the block.
     */
    public static Vec3 aim(Player player, BlockPos pos) {
        // Picks one block past the interaction range. Fluids are not hit.
        HitResult hit = player.pick(player.blockInteractionRange() + 1.0d, 1.0f, false);
        // The hit counts only if it lands on this exact block position. Otherwise the eye position
        // is used, so the half toward the player is chosen.
        Vec3 aim = hit instanceof BlockHitResult blockHit
                && hit.getType() == HitResult.Type.BLOCK
                && blockHit.getBlockPos().equals(pos)
                ? hit.getLocation()
                : player.getEyePosition();
        // Relative to the block's corner. A real hit lies within 0..1 on each axis, but the eye
        // fallback can lie outside that range.
        return aim.subtract(pos.getX(), pos.getY(), pos.getZ());
    }

    /**
     * Returns false so the caller does not remove the block, which now holds the kept half.
     */
    private static boolean breakHalf(Level level, BlockPos pos, Player player, ItemStack tool, boolean willHarvest, BlockState dropped, BlockState kept) {
        // The kept half is placed before drops are made, and drops get no block entity.
        level.setBlock(pos, kept, Block.UPDATE_ALL_IMMEDIATE);
        // Stats, exhaustion and drops happen only on the server and only when harvesting. This
        // matches what a normally harvested block costs.
        if (willHarvest && level instanceof ServerLevel) {
            player.awardStat(Stats.BLOCK_MINED.get(dropped.getBlock()));
            player.causeFoodExhaustion(0.005f);
            Block.dropResources(dropped, level, pos, null, player, tool);
        }
        // The block was not removed, only replaced by the remaining half.
        return false;
    }
}
