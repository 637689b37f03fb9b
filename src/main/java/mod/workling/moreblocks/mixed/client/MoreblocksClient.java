/*
 * Registers client-side tint sources when the colour-handler event fires. One source gives every
 * form of the grass soil kind the biome grass colour in the world and the default grass colour
 * elsewhere. The other is bound to the mixed slab block and tints it with the grass colour only
 * when one of its stored halves is grass soil. Registration calls Soil.piece, so the soil blocks
 * must already be registered when the event runs.
 */
package mod.workling.moreblocks.mixed.client;

import java.util.ArrayList;
import java.util.List;

import mod.workling.moreblocks.WorklingMoreblocks;
import mod.workling.moreblocks.mixed.MixedSlabBlockEntity;
import mod.workling.moreblocks.mixed.MixedSlabs;
import mod.workling.moreblocks.soil.Soil;
import mod.workling.moreblocks.soil.SoilKind;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GrassColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

@EventBusSubscriber(modid = WorklingMoreblocks.ID, value = Dist.CLIENT)
public final class MoreblocksClient {
    private MoreblocksClient() {
    }

    /**
     * Shared by all grass soil pieces; out of the world, for example in an inventory, the fixed
     * default grass colour is used.
     */
    private static final BlockTintSource GRASS = new BlockTintSource() {
        @Override
        public int color(BlockState state) {
            return GrassColor.getDefaultColor();
        }

        @Override
        public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
            return BiomeColors.getAverageGrassColor(level, pos);
        }

        @Override
        public int colorAsTerrainParticle(BlockState state, BlockAndTintGetter level, BlockPos pos) {
            // -1 has all bits set, opaque white as an ARGB value, so terrain particles are not
            // given the grass colour.
            return -1;
        }
    };

    /**
     * Outside the world a mixed slab has no halves to inspect, so its color returns -1.
     */
    private static final BlockTintSource MIXED = new BlockTintSource() {
        @Override
        public int color(BlockState state) {
            return -1;
        }

        @Override
        public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
            // The first grass half found decides: the whole position gets the biome grass colour
            // whether the grass half is the top or the bottom one.
            List<BlockState> halves = MixedSlabBlockEntity.halvesAt(level, pos);
            if (halves != null) {
                for (BlockState half : halves) {
                    if (Soil.kindOf(half) == SoilKind.GRASS) {
                        return BiomeColors.getAverageGrassColor(level, pos);
                    }
                }
            }

            // Reached when halvesAt gives null or when no half is grass soil.
            return -1;
        }

        @Override
        public int colorAsTerrainParticle(BlockState state, BlockAndTintGetter level, BlockPos pos) {
            return -1;
        }
    };

    @SubscribeEvent
    public static void registerTints(RegisterColorHandlersEvent.BlockTintSources event) {
        // Built from Form.values(), so every form of grass piece, including any form added to the
        // enum later, gets the grass tint.
        List<Block> grass = new ArrayList<>();
        for (Soil.Form form : Soil.Form.values()) {
            grass.add(Soil.piece(SoilKind.GRASS, form));
        }

        event.register(List.of(GRASS), grass.toArray(Block[]::new));
        // The mixed slab gets its own source because its colour depends on the block entity's
        // halves, not on its block state.
        event.register(List.of(MIXED), new Block[]{MixedSlabs.BLOCK.get()});
    }
}
