/*
 * Checks what the client draws for a mixed slab: its model parts, particle material, material
 * flags and tint colour, both with the two halves known and before they are set. Each test gets a
 * fresh ClientLevel from level(), which holds a mixed slab at the origin. The test then queries
 * the shared MODEL and the registered tint sources at that position.
 */
package mod.workling.moreblocks.mixed.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.ArrayList;
import java.util.List;

import mod.workling.moreblocks.TestWorld;
import mod.workling.moreblocks.mixed.MixedSlabBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.BlockStateModelSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GrassColor;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class MoreblocksClientTest {
    private static final BlockState MIXED = TestWorld.block("mixed_slab").defaultBlockState();
    private static final BlockState GLOWSTONE = TestWorld.block("glowstone_slab").defaultBlockState();
    private static final BlockState GRASS = TestWorld.block("grass_slab").defaultBlockState();
    /**
     * Fetched once. The model set applies a block's wrapper only on the first request for a state
     * and then caches the result, so the mixed slab's wrapper must already be installed when this
     * line runs.
     */
    private static final BlockStateModel MODEL = Minecraft.getInstance().getModelManager().getBlockStateModelSet().get(MIXED);
    private static final BlockPos POS = BlockPos.ZERO;

    // A client level holding a mixed slab, complete when given two halves.
    private static ClientLevel level(BlockState... halves) {
        ClientLevel level = new ClientLevel();
        level.setBlock(POS, MIXED, 3);
        // Any count other than two leaves the halves unset, which is the unknown-halves case. The
        // cast expects setBlock to have created a MixedSlabBlockEntity at POS.
        if (halves.length == 2) ((MixedSlabBlockEntity) level.getBlockEntity(POS)).setHalves(halves[0], halves[1]);
        return level;
    }

    private static BlockTintSource tint(BlockState state) {
        // Only the first tint source is read. A block with none registered gives an empty list, so
        // get(0) would throw.
        return Minecraft.getInstance().getBlockColors().getTintSources(state).get(0);
    }

    private static List<String> parts(ClientLevel level) {
        List<BlockStateModelPart> parts = new ArrayList<>();
        // Part names are block state strings, so the expected lists hold one state per half, or
        // MIXED itself while the halves are unknown.
        MODEL.collectParts(level, POS, MIXED, level.random, parts);
        return parts.stream().map(BlockStateModelPart::name).toList();
    }

    @Test
    void aMixedSlabDrawsBothHalves() {
        ClientLevel level = level(GLOWSTONE, GRASS);
        assertInstanceOf(MixedSlabModel.class, MODEL);
        assertEquals(List.of(GLOWSTONE.toString(), GRASS.toString()), parts(level));
        // The particle comes from half 1, the grass slab, not from the glowstone in half 0.
        assertEquals("workling_moreblocks:grass_slab_particle", MODEL.particleMaterial(level, POS, MIXED).name());
        // Half 0 gives light and half 1 is tinted: the flags come from both.
        assertEquals(BlockStateModelSet.EMISSIVE | BlockStateModelSet.TINTED, MODEL.materialFlags(level, POS, MIXED));
    }

    @Test
    void whileTheHalvesAreUnknownTheWrappedModelDrawsUntinted() {
        ClientLevel level = level();
        assertEquals(List.of(MIXED.toString()), parts(level));
        assertEquals("workling_moreblocks:mixed_slab_particle", MODEL.particleMaterial(level, POS, MIXED).name());
        // -1 leaves every colour channel full, so no tint is applied.
        assertEquals(-1, tint(MIXED).colorInWorld(MIXED, level, POS));
    }

    @Test
    void grassPiecesAndAMixedSlabWithAGrassHalfTakeGrassColours() {
        ClientLevel level = level(GLOWSTONE, GRASS);
        // Out of the world a piece gets the default grass colour, in the world it gets the level's
        // grass colour, and as a terrain particle it gets -1.
        for (String piece : List.of("grass_slab", "grass_stairs", "grass_vertical_slab")) {
            BlockState grass = TestWorld.block(piece).defaultBlockState();
            assertEquals(GrassColor.getDefaultColor(), tint(grass).color(grass));
            assertEquals(level.grassColor, tint(grass).colorInWorld(grass, level, POS));
            assertEquals(-1, tint(grass).colorAsTerrainParticle(grass, level, POS));
        }
        assertEquals(level.grassColor, tint(MIXED).colorInWorld(MIXED, level, POS));
    }

    @Test
    void aMixedSlabWithoutAGrassHalfIsWhite() {
        // Dirt is soil, but not grass.
        assertEquals(-1, tint(MIXED).colorInWorld(MIXED, level(TestWorld.block("dirt_slab").defaultBlockState(), GLOWSTONE), POS));
    }
}
