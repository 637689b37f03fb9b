/*
 * Checks the mod's creative tab: its title key, that it comes after the base tab, its icon, and
 * every item it shows, in order.
 */
package mod.workling.moreblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import mod.workling.AllCreativeModeTabs;
import mod.workling.moreblocks.soil.SoilKind;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;

import org.junit.jupiter.api.Test;

class MoreblocksCreativeTabTest {
    @Test
    void eachSlabComesRightBeforeItsVerticalSlabAndVanillaVerticalSlabsComeLast() {
        CreativeModeTab tab = MoreblocksCreativeTab.TAB.get();
        assertEquals("itemGroup.workling_moreblocks.moreblocks", tab.getDisplayName().key());
        assertEquals(List.of(AllCreativeModeTabs.BASE_CREATIVE_TAB.getKey()), tab.tabsBefore());
        assertSame(MoreblocksCreativeTab.ICON.get(), tab.getIconItem().getItem());

        // Each extra horizontal slab is followed at once by its vertical slab, with the stone
        // variants before terracotta and glowstone.
        List<String> expected = new ArrayList<>(List.of(
            "calcite_slab", "calcite_vertical_slab", "smooth_basalt_slab", "smooth_basalt_vertical_slab",
            "terracotta_slab", "terracotta_vertical_slab", "glowstone_slab", "glowstone_vertical_slab"));
        // Soil pieces stay in registration order; mixed_slab has no item.
        for (SoilKind kind : SoilKind.values()) {
            // Three forms for each soil kind, in SoilKind order.
            for (String form : List.of("_slab", "_stairs", "_vertical_slab")) expected.add(kind.id() + form);
        }
        // The vertical slabs made from vanilla slabs end the list.
        expected.addAll(List.of("stone_vertical_slab", "oak_vertical_slab"));
        // The host's tab refuses an item listed twice.
        assertEquals(expected, tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList());
    }
}
