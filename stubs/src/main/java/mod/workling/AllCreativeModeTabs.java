// Stand-in for Workling's creative tabs.
package mod.workling;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class AllCreativeModeTabs {
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> BASE_CREATIVE_TAB = DeferredHolder.create(Registries.CREATIVE_MODE_TAB, Identifier.fromNamespaceAndPath("workling", "base"));

    private AllCreativeModeTabs() {}
}
