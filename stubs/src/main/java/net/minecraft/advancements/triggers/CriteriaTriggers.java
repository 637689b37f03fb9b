// Stand-in for Minecraft's CriteriaTriggers.
package net.minecraft.advancements.triggers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class CriteriaTriggers {
    public static final Trigger PLACED_BLOCK = new Trigger("placed_block");

    private CriteriaTriggers() {}

    public record Trigger(String name) {
        /**
         * Only logs a line here; Minecraft checks advancement criteria.
         */
        public void trigger(ServerPlayer player, BlockPos pos, ItemStack stack) { player.level().log.add("criterion " + name + " " + pos + " " + stack.getItem()); }
    }
}
