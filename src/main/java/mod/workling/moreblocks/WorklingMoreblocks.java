/*
 * Mod entry point that holds the mod id, a logger and the single registrate that the content
 * classes register through. The constructor first attaches the registrate's listeners to the mod
 * event bus, then has each content group register its entries, and finally registers the creative
 * tab, whose contents are read back from this registrate.
 */
package mod.workling.moreblocks;

import com.mojang.logging.LogUtils;

import mod.workling.foundation.data.WorklingRegistrate;
import mod.workling.moreblocks.mixed.MixedSlabs;
import mod.workling.moreblocks.soil.Soil;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(WorklingMoreblocks.ID)
public class WorklingMoreblocks {
    public static final String ID = "workling_moreblocks";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Every block the creative tab lists comes from this instance, via registrate(), so content
     * registered elsewhere does not show up in the tab.
     */
    private static final WorklingRegistrate REGISTRATE = WorklingRegistrate.create(ID)
            // No default tab: the items are listed by MoreblocksCreativeTab.
            .defaultCreativeTab((ResourceKey<CreativeModeTab>) null);

    public WorklingMoreblocks(IEventBus modEventBus) {
        REGISTRATE.registerEventListeners(modEventBus);
        MoreblocksStoneVariants.register(REGISTRATE);
        MoreblocksBlocks.register(REGISTRATE);
        MoreblocksVerticalSlabs.register(REGISTRATE);
        Soil.register(REGISTRATE);
        MixedSlabs.register(REGISTRATE, modEventBus);
        MoreblocksCreativeTab.register(modEventBus);
    }

    public static WorklingRegistrate registrate() {
        return REGISTRATE;
    }

    /**
     * Builds an id in this mod's namespace; for example, "tab_icon" becomes
     * workling_moreblocks:tab_icon.
     */
    public static Identifier asResource(String path) {
        return Identifier.fromNamespaceAndPath(ID, path);
    }
}
