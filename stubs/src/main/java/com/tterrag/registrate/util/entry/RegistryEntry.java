// Stand-in for Registrate's RegistryEntry.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.registries.DeferredHolder;

public class RegistryEntry<R, T extends R> implements Supplier<T> {
    private final DeferredHolder<R, T> holder;

    public RegistryEntry(ResourceKey<? extends Registry<R>> registryKey, Identifier id) { holder = DeferredHolder.create(registryKey, id); }

    @Override public T get() { return holder.get(); }
    public Identifier getId() { return holder.getId(); }
}
