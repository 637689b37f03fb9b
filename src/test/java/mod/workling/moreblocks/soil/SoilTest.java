/*
 * Drives the soil pieces, one block per soil kind and form, through registration, placement,
 * spreading, dying, moisture, trampling and reverting. Most tests use level() to put a piece at P
 * and one other block at a chosen position. They then advance it with randomTick(P), randomTicks
 * or tick() and read the result back with at(). Light is set through the level's brightness field
 * and rain through its raining field.
 */
package mod.workling.moreblocks.soil;

import static mod.workling.moreblocks.TestWorld.block;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.MOISTURE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mod.workling.moreblocks.TestWorld;
import mod.workling.moreblocks.mixed.MixedSlabBlockEntity;
import mod.workling.moreblocks.mixed.MixedSlabs;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.junit.jupiter.api.Test;

class SoilTest {
    private static final BlockPos P = BlockPos.ZERO, EAST = P.offset(1, 0, 0);
    private static final BlockState AIR = Blocks.AIR.defaultBlockState(), STONE = Blocks.STONE.defaultBlockState();
    private static final BlockState DIRT = Blocks.DIRT.defaultBlockState(), GRASS = Blocks.GRASS_BLOCK.defaultBlockState();
    private static final BlockState WATER = Blocks.WATER.defaultBlockState(), WHEAT = Blocks.WHEAT.defaultBlockState();
    private static final BlockState SNOW = Blocks.SNOW.defaultBlockState();

    @Test
    void piecesCopyTheirBlocksAndArriveAsDirtUnderSolid() {
        // Every kind and form pair must exist, its item must place that same block, and its map
        // colour must match the kind's base block. Only farmland forms carry MOISTURE.
        for (SoilKind kind : SoilKind.values()) {
            for (Soil.Form form : Soil.Form.values()) {
                Block piece = block(kind.id() + "_" + form.suffix());
                assertSame(piece, ((BlockItem) piece.asItem()).getBlock());
                assertEquals(kind.base().defaultBlockState().getMapColor(null, P), piece.defaultBlockState().getMapColor(null, P));
                assertEquals(kind == SoilKind.FARMLAND, piece.defaultBlockState().hasProperty(MOISTURE));
            }
        }
        // Stone at P and two above leaves one free cell at P.above() with stone right over it. A
        // path piece placed there is therefore covered and arrives as dirt stairs.
        ServerLevel level = level(STONE, P.offset(0, 2, 0), STONE);
        TestWorld.player(level, block("dirt_path_stairs")).useItemOn(TestWorld.hit(P, Direction.UP, 0.5, 1, 0.5));
        assertSame(block("dirt_stairs"), level.getBlockState(P.above()).getBlock());
    }

    @Test
    void grassSpreadsToDirtAndDiesUnderStone() {
        ServerLevel level = level(state("grass_stairs"), EAST, DIRT);
        // Only P is random-ticked, so the block to the east turns into a full grass block by
        // spreading from the stairs, not by any tick of its own.
        randomTicks(level);
        assertEquals(GRASS, level.getBlockState(EAST));
        // Stone on top kills the grass stairs on the next random tick, and the stairs keep their
        // shape as dirt.
        level.setBlockAndUpdate(P.above(), STONE);
        level.randomTick(P);
        assertEquals(state("dirt_stairs"), at(level));
    }

    @Test
    void dirtBesideGrassBecomesGrassOfItsShape() {
        ServerLevel level = level(top("dirt_slab"), EAST, GRASS);
        randomTicks(level);
        assertEquals(top("grass_slab"), at(level));
    }

    @Test
    void farmlandWetsNearWaterDriesAndIsTrampled() {
        // Water four blocks off on x and z and one block up is still in reach, so one random tick
        // sets moisture to 7. Once the water is gone, the next tick lowers it by one, to 6.
        ServerLevel level = level(state("farmland_stairs"), P.offset(4, 1, 4), WATER);
        level.randomTick(P);
        assertEquals(7, at(level).getValue(MOISTURE));
        level.setBlockAndUpdate(P.offset(4, 1, 4), AIR);
        level.randomTick(P);
        assertEquals(6, at(level).getValue(MOISTURE));
        // From 1.5 up a fall always tramples.
        at(level).getBlock().fallOn(level, at(level), P, TestWorld.player(level, Blocks.AIR), 2);
        assertEquals(state("dirt_stairs"), at(level));
    }

    @Test
    void farmlandRevertsTheTickAfterStoneComes() {
        ServerLevel level = level(state("farmland_vertical_slab"), P.above(), STONE);
        assertEquals(state("farmland_vertical_slab"), at(level));
        level.tick();
        assertEquals(state("dirt_vertical_slab"), at(level));
    }

    // Dying: other ways a grass piece dies, or is spared.
    @Test
    void grassDiesWetOrUnderWaterButNotUnderOneSnowLayer() {
        BlockState wet = state("grass_slab").setValue(SlabBlock.WATERLOGGED, true);
        // The expected state comes from Soil.convert rather than a fixed dirt slab, so it includes
        // whatever the conversion keeps of the waterlogged slab.
        assertEquals(Soil.convert(wet, SoilKind.DIRT), after(true, wet, AIR));
        assertEquals(state("dirt_stairs"), after(true, state("grass_stairs"), WATER));
        assertEquals(state("grass_stairs"), after(true, state("grass_stairs"), SNOW));
    }

    // Spreading: from light 9, as its kind, into dirt, dirt pieces and mixed halves; particles.
    @Test
    void myceliumSpreadsInLight9ToDirtPiecesAndMixedHalves() {
        // The targets are a top dirt slab to the east, a full dirt block at +z, and a mixed slab
        // to the west whose upper half is a top dirt slab.
        ServerLevel level = level(state("mycelium_stairs"), EAST, top("dirt_slab"));
        level.setBlockAndUpdate(P.offset(0, 0, 1), DIRT);
        level.setBlockAndUpdate(P.offset(-1, 0, 0), MixedSlabs.BLOCK.getDefaultState());
        MixedSlabBlockEntity mixed = (MixedSlabBlockEntity) level.getBlockEntity(P.offset(-1, 0, 0));
        mixed.setHalves(Blocks.STONE_SLAB.defaultBlockState(), top("dirt_slab"));
        // At light 8, one below the threshold, 200 ticks leave the east slab as dirt.
        level.brightness = 8;
        randomTicks(level);
        assertEquals(top("dirt_slab"), level.getBlockState(EAST));
        level.brightness = 9;
        randomTicks(level);
        assertEquals(top("mycelium_slab"), level.getBlockState(EAST));
        assertEquals(top("mycelium_slab"), mixed.half(1));
        assertEquals(Blocks.MYCELIUM.defaultBlockState(), level.getBlockState(P.offset(0, 0, 1)));
        // On the client.
        ClientLevel client = new ClientLevel();
        // animateTick is repeated 50 times on a fresh client level so that at least one mycelium
        // particle lands in its log.
        for (int i = 0; i < 50; i++) block("mycelium_stairs").animateTick(at(level), client, P, client.random);
        assertTrue(client.log.stream().anyMatch(line -> line.startsWith("particle mycelium ")));
    }

    // Catching: the source must be alive and lit, and mycelium gives mycelium.
    @Test
    void dirtCatchesOnlyFromALivingLitSourceOfItsKind() {
        ServerLevel level = level(state("dirt_vertical_slab"), EAST, GRASS);
        // With stone over the grass source, nothing may catch during these 200 ticks. Only P is
        // ticked, so the source itself stays grass.
        level.setBlockAndUpdate(EAST.above(), STONE);
        randomTicks(level);
        level.setBlockAndUpdate(EAST.above(), AIR);
        // The source is uncovered now but at light 8 it is still too dark, so P stays dirt through
        // both phases.
        level.brightness = 8;
        randomTicks(level);
        assertEquals(state("dirt_vertical_slab"), at(level));
        level.setBlockAndUpdate(EAST, Blocks.MYCELIUM.defaultBlockState());
        level.brightness = 9;
        randomTicks(level);
        assertEquals(state("mycelium_vertical_slab"), at(level));
    }

    // Moisture: rain wets only an exposed top; dry farmland at 0 stays only under a crop.
    @Test
    void rainWetsOnlyAnExposedTopAndACropKeepsDryFarmland() {
        ServerLevel level = level(top("farmland_slab"), EAST, AIR);
        // Rain reaches the top slab's upper face, so one tick sets moisture to 7.
        level.raining = true;
        level.randomTick(P);
        assertEquals(7, at(level).getValue(MOISTURE));
        // The same rain does not wet a bottom slab at moisture 0. With no crop above, it turns
        // into a dirt slab on the next tick.
        level.setBlockAndUpdate(P, state("farmland_slab"));
        level.randomTick(P);
        assertEquals(state("dirt_slab"), at(level));
        assertEquals(state("farmland_stairs"), after(true, state("farmland_stairs"), WHEAT));
    }

    @Test
    void onlyABottomSlabRefusesPlantsAndFarmlandIsFertileWhileMoist() {
        assertEquals(AIR, planted(state("farmland_slab")));
        for (BlockState farmland : new BlockState[] {top("farmland_slab"), state("farmland_stairs"), state("farmland_vertical_slab")}) {
            Block block = farmland.getBlock();
            assertEquals(WHEAT, planted(farmland));
            // At the default moisture the piece is infertile, and moisture 1 already makes it
            // fertile; both are checked with no level.
            assertFalse(block.isFertile(farmland, null, P));
            assertTrue(block.isFertile(farmland.setValue(MOISTURE, 1), null, P));
        }
    }

    // Reverting: what stays under the block above.
    @Test
    void aGateKeepsPathATaggedBlockFarmlandNothingCoversBottomSlab() {
        // Binds terracotta into MAINTAINS_FARMLAND so the farmland line below has a tagged block
        // above it.
        BlockTags.MAINTAINS_FARMLAND.bind(Blocks.TERRACOTTA);
        // A fence gate keeps the path, and a tagged block or snow keeps the farmland. Stone over a
        // bottom slab leaves it farmland because nothing touches its top.
        assertEquals(state("dirt_path_stairs"), after(false, state("dirt_path_stairs"), Blocks.OAK_FENCE_GATE.defaultBlockState()));
        assertEquals(state("farmland_stairs"), after(false, state("farmland_stairs"), Blocks.TERRACOTTA.defaultBlockState()));
        assertEquals(state("farmland_stairs"), after(false, state("farmland_stairs"), SNOW));
        assertEquals(state("farmland_slab"), after(false, state("farmland_slab"), STONE));
    }

    private static BlockState state(String path) {
        return block(path).defaultBlockState();
    }

    private static BlockState top(String path) {
        return state(path).setValue(SlabBlock.TYPE, SlabType.TOP);
    }

    private static BlockState at(ServerLevel level) {
        return level.getBlockState(P);
    }

    /**
     * atP is set before other, so the placement update for other sees the piece. If pos is P,
     * other replaces the piece.
     */
    private static ServerLevel level(BlockState atP, BlockPos pos, BlockState other) {
        ServerLevel level = new ServerLevel();
        level.setBlockAndUpdate(P, atP);
        level.setBlockAndUpdate(pos, other);
        return level;
    }

    /** Enough for a one-in-45 try to land. */
    private static void randomTicks(ServerLevel level) {
        // At one chance in 45 per tick, all 200 ticks miss with probability (44/45)^200, which is
        // about 0.011.
        for (int i = 0; i < 200; i++) level.randomTick(P);
    }

    /** What stands on the farmland piece after a player plants wheat on it. */
    private static BlockState planted(BlockState farmland) {
        ServerLevel level = level(farmland, P.above(), AIR);
        TestWorld.player(level, Blocks.WHEAT).useItemOn(TestWorld.hit(P, Direction.UP, 0.5, 1, 0.5));
        return level.getBlockState(P.above());
    }

    /** The piece under the block, after a random tick or a tick. */
    private static BlockState after(boolean random, BlockState piece, BlockState above) {
        ServerLevel level = level(piece, P.above(), above);
        // When random is true this runs randomTick(P), for chance-driven dying and drying;
        // otherwise it runs tick(), for the reverts that wait a tick.
        if (random) level.randomTick(P); else level.tick();
        return at(level);
    }
}
