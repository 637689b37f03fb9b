// Stand-in for Minecraft's Bootstrap.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private Bootstrap() {}

    /**
     * Only touches one block and one item so that Blocks and Items load and register their
     * entries, while Minecraft's bootstrap does far more setup.
     */
    public static void bootStrap() {
        Blocks.AIR.asItem();
        Items.AIR.asItem();
    }
}
