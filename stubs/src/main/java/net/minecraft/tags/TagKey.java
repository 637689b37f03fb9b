// Stand-in for Minecraft's TagKey.
package net.minecraft.tags;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(Identifier registry, Identifier location) {
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new HashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) { return new TagKey<>(registry.location(), location); }
    /**
     * Members come only from bind calls, held in one static map, unlike Minecraft, where tag
     * contents load from data packs.
     */
    @SafeVarargs public final void bind(T... values) { MEMBERS.computeIfAbsent(this, key -> new HashSet<>()).addAll(Arrays.asList(values)); }
    public boolean contains(Object value) { return MEMBERS.getOrDefault(this, Set.of()).contains(value); }
}
