/*
 * Checks what loading the mod registers: the block classes behind sample ids, the number of
 * registrate blocks, an item for each block but the mixed slab, the mixed slab's block entity
 * type, the tab icon item, the tab and the client tints.
 */
package mod.workling.moreblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.tterrag.registrate.util.entry.RegistryEntry;

import mod.workling.moreblocks.mixed.MixedSlabBlock;
import mod.workling.moreblocks.mixed.MixedSlabs;
import mod.workling.moreblocks.soil.SoilPiece;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void theHostRegistersEveryBlockItemTheBlockEntityTypeTheIconAndTheTab() {
        // Kept so the item check below can leave the mixed slab out.
        Block mixed = TestWorld.block("mixed_slab");
        assertInstanceOf(MixedSlabBlock.class, mixed);
        assertInstanceOf(MoreblocksSlabBlock.class, TestWorld.block("calcite_slab"));
        assertInstanceOf(VerticalSlabBlock.class, TestWorld.block("calcite_vertical_slab"));
        // oak_vertical_slab shows that a vanilla slab got a vertical form.
        assertInstanceOf(VerticalSlabBlock.class, TestWorld.block("oak_vertical_slab"));
        assertInstanceOf(SoilPiece.class, TestWorld.block("farmland_stairs"));

        // Four extra slabs, six vertical slabs, 24 soil pieces and the mixed slab; each but the
        // mixed slab has its item.
        assertEquals(35, WorklingMoreblocks.registrate().getAll(Registries.BLOCK).size());
        for (RegistryEntry<Block, Block> entry : WorklingMoreblocks.registrate().getAll(Registries.BLOCK)) {
            // Each registrate entry resolves to the same block the built-in registry holds under
            // its id.
            assertSame(entry.get(), BuiltInRegistries.BLOCK.getValue(entry.getId()));
            // A BlockItem exists under the same id exactly when the block is not the mixed slab;
            // the id serves as the failure message.
            assertEquals(entry.get() != mixed, BuiltInRegistries.ITEM.getValue(entry.getId()) instanceof BlockItem, entry.getId().toString());
        }
        // The block entity type shares the mixed slab's path.
        assertSame(MixedSlabs.BLOCK_ENTITY.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(WorklingMoreblocks.asResource("mixed_slab")));
        assertNotNull(BuiltInRegistries.ITEM.getValue(WorklingMoreblocks.asResource("tab_icon")));
        assertSame(MoreblocksCreativeTab.TAB.get(), BuiltInRegistries.CREATIVE_MODE_TAB.getValue(WorklingMoreblocks.asResource("moreblocks")));
        // MoreblocksClient was registered for the client, so its tints are in place.
        assertFalse(Minecraft.getInstance().getBlockColors().getTintSources(mixed.defaultBlockState()).isEmpty());
    }
}
