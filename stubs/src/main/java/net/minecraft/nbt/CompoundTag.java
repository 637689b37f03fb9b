// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CompoundTag {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    /**
     * Takes any object as a value, unlike Minecraft's, whose put takes only a Tag.
     */
    public void put(String key, Object value) { entries.put(key, value); }
    public Object get(String key) { return entries.get(key); }
    public Set<String> keySet() { return entries.keySet(); }
    @Override public String toString() { return entries.toString(); }
}
