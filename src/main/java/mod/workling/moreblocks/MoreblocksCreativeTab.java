/*
 * Adds a creative mode tab and a dedicated icon item through two deferred registers, both attached
 * to the mod event bus by register. When the tab is filled, it walks every block in the shared
 * registrate in order and lists each block's item. It puts the matching vertical slab, looked up
 * by the horizontal block's id in MoreblocksVerticalSlabs.bySlab(), right after that block. A
 * second pass then appends any vertical slab that was not placed, and a set of emitted items keeps
 * each one from appearing twice.
 */
package mod.workling.moreblocks;

import com.tterrag.registrate.util.entry.BlockEntry;
import com.tterrag.registrate.util.entry.RegistryEntry;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mod.workling.AllCreativeModeTabs;
import mod.workling.moreblocks.soil.SoilPiece;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The creative tab for everything {@code WorklingMoreblocks} adds, placed after the base tab.
 */
public final class MoreblocksCreativeTab {
    /**
     * Holds only the item whose default stack the tab's icon supplier returns; it is bound to the
     * bus together with the tab in register.
     */
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(WorklingMoreblocks.ID);
    public static final DeferredHolder<Item, Item> ICON = ITEMS.registerSimpleItem("tab_icon");

    private static final DeferredRegister<CreativeModeTab> REGISTER = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, WorklingMoreblocks.ID);
    /**
     * withTabsBefore places this tab after the base tab, and the title uses a translation key
     * rather than literal text.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = REGISTER.register("moreblocks", () ->
            CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.workling_moreblocks.moreblocks"))
                    .withTabsBefore(AllCreativeModeTabs.BASE_CREATIVE_TAB.getKey())
                    .icon(() -> ICON.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Each vertical slab is listed right after its horizontal slab; any left
                        // over are appended at the end.
                        Map<Identifier, BlockEntry<? extends VerticalSlabBlock>> verticalSlabs = MoreblocksVerticalSlabs.bySlab();

                        // Only vertical slab items are added here, so the second loop can tell
                        // which of them the first loop already emitted.
                        Set<Item> listed = new HashSet<>();
                        for (RegistryEntry<Block, Block> block : WorklingMoreblocks.registrate().getAll(Registries.BLOCK)) {
                            // Vertical slabs are listed beside their horizontal slab instead;
                            // soil pieces are listed in registration order.
                            if (block.get() instanceof VerticalSlabBlock && !(block.get() instanceof SoilPiece)) {
                                continue;
                            }
                            Item item = block.get().asItem();
                            // A block with no item form is skipped, and so is the lookup below, so
                            // its vertical slab can only be added by the second loop.
                            if (item == Items.AIR) {
                                continue;
                            }
                            output.accept(item);

                            // Null when this block has no vertical slab keyed to its id, which
                            // covers every block that is not a horizontal slab with a partner.
                            BlockEntry<? extends VerticalSlabBlock> verticalSlab = verticalSlabs.get(block.getId());
                            // add returns false when the item was already emitted, so a vertical
                            // slab reached a second time is not listed again.
                            if (verticalSlab != null && listed.add(verticalSlab.asItem())) {
                                output.accept(verticalSlab.asItem());
                            }
                        }
                        // Catches vertical slabs whose key never came up in the first loop or
                        // whose block had no item; they follow the map's iteration order.
                        for (BlockEntry<? extends VerticalSlabBlock> verticalSlab : verticalSlabs.values()) {
                            if (listed.add(verticalSlab.asItem())) {
                                output.accept(verticalSlab.asItem());
                            }
                        }
                    })
                    .build()
    );

    private MoreblocksCreativeTab() {}

    /**
     * Both registers must be attached here, or neither the icon item nor the tab is registered.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        REGISTER.register(modEventBus);
    }
}
