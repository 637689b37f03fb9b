// Stand-in for Minecraft's LootParams.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;

public final class LootParams {
    private LootParams() {}

    public static final class Builder {
        private final Map<ContextKey<?>, Object> parameters = new HashMap<>();

        /**
         * The level is dropped, while Minecraft's builder keeps it for getLevel.
         */
        public Builder(ServerLevel level) {}

        public <T> Builder withOptionalParameter(ContextKey<T> key, T value) {
            if (value != null) parameters.put(key, value);
            return this;
        }

        public <T> T getOptionalParameter(ContextKey<T> key) { return (T) parameters.get(key); }
    }
}
