// Stand-in for NeoForge's FarmlandWaterManager.
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public final class FarmlandWaterManager {
    private FarmlandWaterManager() {}

    /**
     * Always false; ignores water tickets.
     */
    public static boolean hasBlockWaterTicket(LevelReader level, BlockPos pos) { return false; }
}
