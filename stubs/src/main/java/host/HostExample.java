// The host's example, standing in for NeoForge's loader: loads the mod found beside its neoforge.mods.toml as NeoForge would, then prints what it registered.
package host;

import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class HostExample {
    private static final List<Registry<?>> REGISTRIES = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB);
    private static boolean loaded;

    private HostExample() {}

    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        Bootstrap.bootStrap();
        IEventBus modBus = BusBuilder.builder().build();
        List<Class<?>> classes = modClasses();
        // Only a public constructor taking exactly one IEventBus is used here. NeoForge also
        // accepts mod constructors taking a ModContainer or Dist, and those would throw
        // NoSuchMethodException here.
        for (Class<?> type : classes) if (type.isAnnotationPresent(Mod.class)) type.getConstructor(IEventBus.class).newInstance(modBus);
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) modBus.register(type);
        }
        // RegisterEvent is posted only for these four registries, once each, whereas NeoForge
        // posts it for every registry.
        for (Registry<?> registry : REGISTRIES) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterColorHandlersEvent.BlockTintSources(Minecraft.getInstance().getBlockColors()));
    }

    private static List<Class<?>> modClasses() throws Exception {
        URI toml = HostExample.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI();
        if (toml.getScheme().equals("jar")) FileSystems.newFileSystem(toml, Map.of());
        Path root = Path.of(toml).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            List<String> names = files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class")).toList();
            return names.stream().<Class<?>>map(name -> load(name.substring(0, name.length() - 6).replace('/', '.'))).toList();
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, HostExample.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        load();
        for (Registry<?> registry : REGISTRIES) {
            for (Identifier id : registry.keySet()) if (!id.getNamespace().equals("minecraft")) System.out.println(registry.key().location().getPath() + " " + id);
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " (" + tab.getDisplayName().key() + ", icon " + tab.getIconItem() + ")");
            for (ItemStack stack : tab.getDisplayItems()) System.out.println("  " + stack.getItem());
        }
    }
}
