/*
 * Plays slab placement and breaking through a test level and player. Horizontal mod slabs are
 * placed and doubled like vanilla ones, and double slabs of either kind are broken one aimed half
 * at a time. Vertical slabs are oriented from the clicked face or from the look direction, take
 * water and double.
 */
package mod.workling.moreblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.junit.jupiter.api.Test;

class SlabsTest {
    private static final BlockPos FLOOR = BlockPos.ZERO;
    /**
     * JUnit makes a new instance for each test, so each test starts with a fresh level.
     */
    private final ServerLevel level = new ServerLevel();

    @Test
    void aModSlabIsPlacedAtTheBottomThenDoubledLikeAVanillaSlab() {
        Block slab = TestWorld.block("calcite_slab");
        ServerPlayer player = TestWorld.player(level, slab);
        level.setBlock(FLOOR, Blocks.STONE.defaultBlockState(), 3);
        // A hit on the stone's top face places the slab above it as a BOTTOM half, the slab's
        // default state.
        player.useItemOn(TestWorld.hit(FLOOR, Direction.UP, 0.5, 1, 0.5));
        assertEquals(slab.defaultBlockState(), level.getBlockState(FLOOR.above()));
        // The second hit is at the slab's middle height, inside its open top half, so it doubles;
        // two uses leave 62 of 64.
        player.useItemOn(TestWorld.hit(FLOOR.above(), Direction.UP, 0.5, 0.5, 0.5));
        assertEquals(SlabType.DOUBLE, level.getBlockState(FLOOR.above()).getValue(SlabBlock.TYPE));
        assertEquals(62, player.getMainHandItem().getCount());
    }

    @Test
    void breakingADoubleModSlabDropsTheAimedHalfAndKeepsTheOther() {
        Block slab = TestWorld.block("glowstone_slab");
        // Aiming at y 0.75 breaks the top half and leaves BOTTOM; aiming at 0.25 leaves TOP.
        for (double aimY : new double[] {0.75, 0.25}) {
            level.setBlock(FLOOR, slab.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.DOUBLE), 3);
            level.drops.clear();
            // A fresh player each round, so the mined count checked belongs to that round alone.
            ServerPlayer player = TestWorld.player(level, Blocks.AIR);
            player.lookAt(new Vec3(0.5, aimY, 0));
            player.destroyBlock(FLOOR);
            assertEquals(slab.defaultBlockState().setValue(SlabBlock.TYPE, aimY > 0.5 ? SlabType.BOTTOM : SlabType.TOP), level.getBlockState(FLOOR));
            assertEquals(List.of(slab.asItem()), level.drops.stream().map(ItemStack::getItem).toList());
            // The split counts as one mined block.
            assertEquals(1, player.stats.get(Stats.BLOCK_MINED.get(slab)));
        }
    }

    @Test
    void aVerticalSlabStandsAgainstTheClickedFaceDoublesThroughItsOpenHalfAndHoldsWaterOnlyAsAHalf() {
        Block vertical = TestWorld.block("stone_vertical_slab");
        ServerPlayer player = TestWorld.player(level, vertical);
        level.setBlock(FLOOR, Blocks.STONE.defaultBlockState(), 3);
        BlockPos east = FLOOR.relative(Direction.EAST);
        // The east-face hit at x 1 puts the slab east of the floor, facing WEST, so its box is x 0
        // to 0.5, the half touching the floor block.
        player.useItemOn(TestWorld.hit(FLOOR, Direction.EAST, 1, 0.5, 0.5));
        assertEquals(Direction.WEST, level.getBlockState(east).getValue(VerticalSlabBlock.FACING));
        assertEquals(new AABB(0, 0, 0, 0.5, 1, 1), level.getBlockState(east).getShape(level, east, CollisionContext.empty()).bounds());
        // On a top face it faces the way the player looks.
        player.useItemOn(TestWorld.hit(FLOOR, Direction.UP, 0.5, 1, 0.5));
        // The test player stands at z -3.5 and the result is SOUTH, toward the origin.
        assertEquals(Direction.SOUTH, level.getBlockState(FLOOR.above()).getValue(VerticalSlabBlock.FACING));

        BlockPos south = FLOOR.relative(Direction.SOUTH);
        level.setBlock(south, Blocks.WATER.defaultBlockState(), 3);
        // Placed into the water from the floor's south face, the slab faces NORTH and keeps the
        // water.
        player.useItemOn(TestWorld.hit(FLOOR, Direction.SOUTH, 0.5, 0.5, 1));
        assertTrue(level.getBlockState(south).getValue(VerticalSlabBlock.WATERLOGGED));
        assertEquals(Fluids.WATER, level.getFluidState(south).getType());
        // Clicking it again at the block's middle doubles it, and the double state has WATERLOGGED
        // false.
        player.useItemOn(TestWorld.hit(south, Direction.SOUTH, 0.5, 0.5, 0.5));
        assertEquals(vertical.defaultBlockState().setValue(VerticalSlabBlock.DOUBLE, true), level.getBlockState(south));
    }

    @Test
    void aClickOnTheFilledHalfPlacesBesideInsteadOfDoubling() {
        Block vertical = TestWorld.block("stone_vertical_slab");
        // A half facing WEST fills x 0 to 0.5.
        BlockState half = vertical.defaultBlockState().setValue(VerticalSlabBlock.FACING, Direction.WEST);
        level.setBlock(FLOOR, half, 3);
        // The hit at x 0.25 lands in that filled half, so the click does not double it and the new
        // slab goes to the north neighbour.
        TestWorld.player(level, vertical).useItemOn(TestWorld.hit(FLOOR, Direction.NORTH, 0.25, 0.5, 0));
        assertEquals(half, level.getBlockState(FLOOR));
        assertEquals(vertical, level.getBlockState(FLOOR.relative(Direction.NORTH)).getBlock());
    }

    @Test
    void breakingADoubleVerticalSlabDropsTheAimedSideAlongEitherAxisDirection() {
        // The player stands above and aims at the top face: z 0.25 is in the north half, so that
        // half breaks and SOUTH is kept, while z 0.75 keeps NORTH; the pair along x works the same
        // way.
        assertEquals(Direction.SOUTH, keptAfterBreakingAt(Direction.NORTH, 0.5, 0.25));
        assertEquals(Direction.NORTH, keptAfterBreakingAt(Direction.NORTH, 0.5, 0.75));
        assertEquals(Direction.WEST, keptAfterBreakingAt(Direction.EAST, 0.75, 0.5));
        assertEquals(Direction.EAST, keptAfterBreakingAt(Direction.EAST, 0.25, 0.5));
    }

    @Test
    void aPlayerNotAimingAtTheBlockBreaksTheHalfTowardTheirEyes() {
        Block slab = TestWorld.block("glowstone_slab");
        level.setBlock(FLOOR, slab.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.DOUBLE), 3);
        ServerPlayer player = TestWorld.player(level, Blocks.AIR);
        // The point looked at is above and away from the block; the top half is still the one
        // broken, leaving BOTTOM.
        player.lookAt(new Vec3(0.5, 5, -10));
        player.destroyBlock(FLOOR);
        assertEquals(SlabType.BOTTOM, level.getBlockState(FLOOR).getValue(SlabBlock.TYPE));
    }

    /** Breaks a double vertical slab from above, aiming at a point of its top face. */
    private Direction keptAfterBreakingAt(Direction facing, double x, double z) {
        // Sets a double vertical slab with the given FACING, then breaks it with a player at
        // height 2 looking down at (x, 1, z).
        Block vertical = TestWorld.block("glowstone_vertical_slab");
        level.setBlock(FLOOR, vertical.defaultBlockState().setValue(VerticalSlabBlock.FACING, facing).setValue(VerticalSlabBlock.DOUBLE, true), 3);
        ServerPlayer player = TestWorld.player(level, Blocks.AIR);
        player.setPos(0.5, 2, 0.5);
        player.lookAt(new Vec3(x, 1, z));
        // Drops are cleared so only this break's single item is checked.
        level.drops.clear();
        player.destroyBlock(FLOOR);
        BlockState kept = level.getBlockState(FLOOR);
        assertFalse(kept.getValue(VerticalSlabBlock.DOUBLE));
        assertEquals(List.of(vertical.asItem()), level.drops.stream().map(ItemStack::getItem).toList());
        // The FACING left is that of the half not aimed at.
        return kept.getValue(VerticalSlabBlock.FACING);
    }
}
