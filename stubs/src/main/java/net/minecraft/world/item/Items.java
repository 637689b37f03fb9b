// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register(Identifier.withDefaultNamespace("air"), Item::new);

    static {
        // Gives a block item to each minecraft-namespace block registered by the time this class
        // loads, except air and water, unlike Minecraft, which lists each item by hand.
        for (Block block : BuiltInRegistries.BLOCK) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            if (id.getNamespace().equals("minecraft") && block != Blocks.AIR && block != Blocks.WATER) register(id, properties -> new BlockItem(block, properties));
        }
    }

    private Items() {}

    private static Item register(Identifier id, Function<Item.Properties, Item> factory) {
        return BuiltInRegistries.ITEM.register(id, factory.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
