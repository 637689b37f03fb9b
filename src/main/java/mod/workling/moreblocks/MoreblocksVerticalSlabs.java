/*
 * Builds one vertical slab for each horizontal slab known when register runs. Every SlabBlock in
 * the built-in registry is handled first, then every block this mod's registrate already holds.
 * Each gets a "<name>_vertical_slab" block with its item, copies the horizontal slab's properties,
 * and is recorded in BY_SLAB, which bySlab exposes read-only. register must run after the mod's
 * horizontal slabs and before any other block of this registrate, because it treats every block
 * registered so far as a slab.
 */
package mod.workling.moreblocks;

import com.tterrag.registrate.util.entry.BlockEntry;
import com.tterrag.registrate.util.entry.RegistryEntry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import mod.workling.foundation.data.WorklingRegistrate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * One vertical slab for every vanilla slab and for every slab this mod registered before it. The
 * soil pieces make their own.
 */
public final class MoreblocksVerticalSlabs {
    /**
     * Keyed by the horizontal slab's id, in registration order.
     */
    private static final Map<Identifier, BlockEntry<? extends VerticalSlabBlock>> BY_SLAB = new LinkedHashMap<>();

    private MoreblocksVerticalSlabs() {}

    public static void register(WorklingRegistrate registrate) {
        // Taken before any vertical slab is added: everything the registrate holds so far is one of
        // this mod's horizontal slabs. They are built only later, so each is read through its entry.
        List<RegistryEntry<Block, Block>> modSlabs = List.copyOf(registrate.getAll(Registries.BLOCK));
        // The vanilla slabs are already in the registry when the mod is constructed.
        for (Block block : BuiltInRegistries.BLOCK) {
            // Any other vanilla block gets no vertical form.
            if (block instanceof SlabBlock) {
                add(registrate, BuiltInRegistries.BLOCK.getKey(block), () -> block);
            }
        }
        // Working from the copy also keeps this loop from seeing the vertical slabs that add
        // registers while it runs.
        for (RegistryEntry<Block, Block> slab : modSlabs) {
            add(registrate, slab.getId(), slab);
        }
    }

    /**
     * The vertical name drops one trailing "_slab" from the horizontal path; a path without it is
     * kept whole. The supplier is read only when the registrate builds the block, so a mod slab
     * not built yet is not needed here.
     */
    private static void add(WorklingRegistrate registrate, Identifier slabId, Supplier<? extends Block> slab) {
        // "stone_slab" gives "stone_vertical_slab", named as Soil names its pieces.
        String name = slabId.getPath().replaceAll("_slab$", "") + "_vertical_slab";
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, WorklingMoreblocks.asResource(name));
        // BY_SLAB keeps insertion order, and a second slab with the same id would replace the
        // first value.
        BY_SLAB.put(slabId, registrate
            .block(name, properties -> new VerticalSlabBlock(BlockBehaviour.Properties.ofLegacyCopy(slab.get()).setId(key)))
            .item()
            .build()
            .register());
    }

    /**
     * A read-only view, not a copy, so it also shows slabs added after the call.
     */
    public static Map<Identifier, BlockEntry<? extends VerticalSlabBlock>> bySlab() {
        return Collections.unmodifiableMap(BY_SLAB);
    }
}
