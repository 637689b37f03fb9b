// Stand-in for NeoForge's RegisterColorHandlersEvent.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    public static final class BlockTintSources extends RegisterColorHandlersEvent {
        private final BlockColors blockColors;

        public BlockTintSources(BlockColors blockColors) { this.blockColors = blockColors; }

        public void register(List<BlockTintSource> tintSources, Block... blocks) { blockColors.register(tintSources, blocks); }
    }
}
