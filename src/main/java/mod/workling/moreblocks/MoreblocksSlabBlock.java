/*
 * Defines the mod's horizontal slab and how one is registered from a base block. register builds
 * the name and id from the base block's registry path and copies the base's properties.
 * onDestroyedByPlayer sends a double slab to HalfBreaking.breakHorizontal and leaves single halves
 * to SlabBlock.
 */
package mod.workling.moreblocks;

import com.tterrag.registrate.util.entry.BlockEntry;

import mod.workling.foundation.data.WorklingRegistrate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.FluidState;

/**
 * A horizontal slab of this mod. A player breaking a double one breaks only the half aimed at.
 */
public class MoreblocksSlabBlock extends SlabBlock {
    public MoreblocksSlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Registers "<base>_slab" with its item, behaving like the base block. The base must already be
     * registered, as the vanilla blocks are when the mod is constructed.
     */
    public static BlockEntry<MoreblocksSlabBlock> register(WorklingRegistrate registrate, Block base) {
        // Example: Blocks.CALCITE has the path "calcite", which gives "calcite_slab".
        String name = BuiltInRegistries.BLOCK.getKey(base).getPath() + "_slab";
        // The key is built first because the properties carry it with setId, as in Soil.create.
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, WorklingMoreblocks.asResource(name));
        // The factory ignores the properties the registrate passes in and builds its own from the
        // base, so look and behaviour follow the base block; the item is built right after and
        // registered with the block.
        return registrate
            .block(name, properties -> new MoreblocksSlabBlock(BlockBehaviour.Properties.ofLegacyCopy(base).setId(key)))
            .item()
            .build()
            .register();
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, ItemStack tool, boolean willHarvest, FluidState fluid) {
        // Only a DOUBLE state is split; SlabsTest shows one item dropped and a single TOP or
        // BOTTOM half left in place.
        if (state.getValue(TYPE) == SlabType.DOUBLE) {
            return HalfBreaking.breakHorizontal(state, level, pos, player, tool, willHarvest);
        }
        // A single TOP or BOTTOM half is removed whole, the usual way.
        return super.onDestroyedByPlayer(state, level, pos, player, tool, willHarvest, fluid);
    }
}
