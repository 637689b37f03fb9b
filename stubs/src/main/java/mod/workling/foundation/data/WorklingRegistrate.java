// Stand-in for Workling's registrate.
package mod.workling.foundation.data;

import com.tterrag.registrate.util.entry.BlockEntry;
import com.tterrag.registrate.util.entry.RegistryEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

public class WorklingRegistrate {
    private final String modid;
    private final List<BlockBuilder<?>> blocks = new ArrayList<>();

    private WorklingRegistrate(String modid) { this.modid = modid; }

    public static WorklingRegistrate create(String modid) { return new WorklingRegistrate(modid); }
    /**
     * The tab is ignored in this stub. In Registrate, the default tab receives the items built
     * afterwards.
     */
    public WorklingRegistrate defaultCreativeTab(ResourceKey<CreativeModeTab> tab) { return this; }

    public WorklingRegistrate registerEventListeners(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> blocks.forEach(builder -> builder.register(event)));
        return this;
    }

    public <T extends Block> BlockBuilder<T> block(String name, Function<BlockBehaviour.Properties, T> factory) { return new BlockBuilder<>(Identifier.fromNamespaceAndPath(modid, name), factory); }

    public <R> Collection<RegistryEntry<R, R>> getAll(ResourceKey<? extends Registry<R>> registryKey) {
        // Only block entries are returned here, and any other registry key gives an empty list,
        // even though item() registers items. Registrate returns every entry of the requested
        // registry.
        return registryKey.equals(Registries.BLOCK) ? blocks.stream().map(builder -> (RegistryEntry<R, R>) (RegistryEntry<?, ?>) builder.entry).toList() : List.of();
    }

    public static <T extends Block> Consumer<T> blockModel(Supplier<Function<BlockStateModel, ? extends BlockStateModel>> model) {
        return block -> Minecraft.getInstance().getModelManager().getBlockStateModelSet().swap(block, model.get());
    }

    public class BlockBuilder<T extends Block> {
        private final Identifier id;
        private final Function<BlockBehaviour.Properties, T> factory;
        private UnaryOperator<BlockBehaviour.Properties> properties = UnaryOperator.identity();
        private final List<Consumer<? super T>> onRegister = new ArrayList<>();
        private boolean item;
        private BlockEntry<T> entry;

        private BlockBuilder(Identifier id, Function<BlockBehaviour.Properties, T> factory) {
            this.id = id;
            this.factory = factory;
        }

        public BlockBuilder<T> properties(UnaryOperator<BlockBehaviour.Properties> modifier) {
            UnaryOperator<BlockBehaviour.Properties> before = properties;
            properties = p -> modifier.apply(before.apply(p));
            return this;
        }

        public BlockBuilder<T> onRegister(Consumer<? super T> callback) { onRegister.add(callback); return this; }
        public ItemBuilder item() { item = true; return new ItemBuilder(); }

        public BlockEntry<T> register() {
            entry = new BlockEntry<>(id);
            blocks.add(this);
            return entry;
        }

        private void register(RegisterEvent event) {
            if (event.getRegistryKey().equals(Registries.BLOCK)) {
                T block = factory.apply(properties.apply(BlockBehaviour.Properties.of()).setId(ResourceKey.create(Registries.BLOCK, id)));
                event.register(Registries.BLOCK, id, () -> block);
                onRegister.forEach(callback -> callback.accept(block));
            } else if (item && event.getRegistryKey().equals(Registries.ITEM)) {
                event.register(Registries.ITEM, id, () -> new BlockItem(entry.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
            }
        }

        public class ItemBuilder {
            public BlockBuilder<T> build() { return BlockBuilder.this; }
        }
    }
}
