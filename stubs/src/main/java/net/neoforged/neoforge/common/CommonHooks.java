// Stand-in for NeoForge's CommonHooks.
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public final class CommonHooks {
    private CommonHooks() {}

    /**
     * Never posts NeoForge's cancellable trample event.
     */
    public static boolean onFarmlandTrample(ServerLevel level, BlockPos pos, BlockState state, double fallDistance, Entity entity) { return level.random.nextFloat() < fallDistance - 0.5; }
}
