/*
 * Registers a slab, with its item, for terracotta and for glowstone through
 * MoreblocksSlabBlock.register.
 */
package mod.workling.moreblocks;

import java.util.List;

import mod.workling.foundation.data.WorklingRegistrate;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Slabs for other vanilla blocks that have none of their own.
 */
public final class MoreblocksBlocks {
    private MoreblocksBlocks() {}

    public static void register(WorklingRegistrate registrate) {
        // List order is registration order, and MoreblocksVerticalSlabs pairs these slabs only if
        // this runs before its register.
        for (Block base : List.of(Blocks.TERRACOTTA, Blocks.GLOWSTONE)) {
            MoreblocksSlabBlock.register(registrate, base);
        }
    }
}
