// Stand-in for Minecraft's LootContextParams.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.util.context.ContextKey;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class LootContextParams {
    public static final ContextKey<BlockEntity> BLOCK_ENTITY = new ContextKey<>("block_entity");

    private LootContextParams() {}
}
