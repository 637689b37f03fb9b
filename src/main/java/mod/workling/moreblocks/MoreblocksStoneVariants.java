/*
 * Registers a slab, with its item, for calcite and for smooth basalt through
 * MoreblocksSlabBlock.register.
 */
package mod.workling.moreblocks;

import java.util.List;

import mod.workling.foundation.data.WorklingRegistrate;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Slabs for vanilla stones that have none of their own.
 */
public final class MoreblocksStoneVariants {
    private MoreblocksStoneVariants() {}

    public static void register(WorklingRegistrate registrate) {
        // Only slabs registered before MoreblocksVerticalSlabs.register runs get a vertical form
        // from it.
        for (Block base : List.of(Blocks.CALCITE, Blocks.SMOOTH_BASALT)) {
            MoreblocksSlabBlock.register(registrate, base);
        }
    }
}
