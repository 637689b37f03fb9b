// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().air().noCollision().replaceable().noLootTable());
    public static final Block STONE = register("stone", Block::new, Properties.of().mapColor(MapColor.STONE).strength(1.5f, 6.0f).requiresCorrectToolForDrops());
    public static final Block WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p), Properties.of().mapColor(MapColor.WATER).noCollision().replaceable().noLootTable().strength(100.0f));
    /**
     * SnowyBlock has no random tick here, so grass block and mycelium never spread, unlike
     * Minecraft's.
     */
    public static final Block GRASS_BLOCK = register("grass_block", SnowyBlock::new, Properties.of().mapColor(MapColor.GRASS).randomTicks().strength(0.6f).sound(SoundType.GRASS));
    public static final Block PODZOL = register("podzol", SnowyBlock::new, Properties.of().mapColor(MapColor.WOOD).strength(0.5f).sound(SoundType.GRAVEL));
    public static final Block MYCELIUM = register("mycelium", SnowyBlock::new, Properties.of().mapColor(MapColor.COLOR_PURPLE).randomTicks().strength(0.6f).sound(SoundType.GRASS));
    public static final Block DIRT = register("dirt", Block::new, Properties.of().mapColor(MapColor.DIRT).strength(0.5f).sound(SoundType.GRAVEL));
    public static final Block COARSE_DIRT = register("coarse_dirt", Block::new, Properties.of().mapColor(MapColor.DIRT).strength(0.5f).sound(SoundType.GRAVEL));
    public static final Block ROOTED_DIRT = register("rooted_dirt", Block::new, Properties.of().mapColor(MapColor.DIRT).strength(0.5f).sound(SoundType.GRAVEL));
    public static final Block DIRT_PATH = register("dirt_path", Block::new, Properties.of().mapColor(MapColor.DIRT).strength(0.65f).sound(SoundType.GRASS));
    /**
     * Plain Block here, with no moisture property or trampling, unlike Minecraft's farmland.
     */
    public static final Block FARMLAND = register("farmland", Block::new, Properties.of().mapColor(MapColor.DIRT).randomTicks().strength(0.6f).sound(SoundType.GRAVEL));
    /**
     * Lacks randomTicks and requiresCorrectToolForDrops, which Minecraft's snow layer has.
     */
    public static final Block SNOW = register("snow", SnowLayerBlock::new, Properties.of().mapColor(MapColor.SNOW).replaceable().strength(0.1f).sound(SoundType.SNOW));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", FenceGateBlock::new, Properties.of().mapColor(MapColor.WOOD).forceSolidOn().strength(2.0f, 3.0f).sound(SoundType.WOOD).flammable(5, 20));
    /**
     * Uses the grass sound; Minecraft's wheat uses the crop sound.
     */
    public static final Block WHEAT = register("wheat", CropBlock::new, Properties.of().mapColor(MapColor.PLANT).noCollision().randomTicks().sound(SoundType.GRASS));
    public static final Block STONE_SLAB = register("stone_slab", SlabBlock::new, Properties.of().mapColor(MapColor.STONE).strength(2.0f, 6.0f).requiresCorrectToolForDrops());
    public static final Block OAK_SLAB = register("oak_slab", SlabBlock::new, Properties.of().mapColor(MapColor.WOOD).strength(2.0f, 3.0f).sound(SoundType.WOOD).flammable(5, 20));
    public static final Block CALCITE = register("calcite", Block::new, Properties.of().mapColor(MapColor.TERRACOTTA_WHITE).strength(0.75f).requiresCorrectToolForDrops());
    public static final Block SMOOTH_BASALT = register("smooth_basalt", Block::new, Properties.of().mapColor(MapColor.COLOR_BLACK).strength(1.25f, 4.2f).requiresCorrectToolForDrops());
    public static final Block TERRACOTTA = register("terracotta", Block::new, Properties.of().mapColor(MapColor.COLOR_ORANGE).strength(1.25f, 4.2f).requiresCorrectToolForDrops());
    public static final Block GLOWSTONE = register("glowstone", Block::new, Properties.of().mapColor(MapColor.SAND).strength(0.3f).sound(SoundType.GLASS).lightLevel(state -> 15));

    static {
        // Tag contents are bound in code and hold only these blocks; Minecraft loads them from
        // data pack tags.
        BlockTags.SNOW.bind(SNOW);
        BlockTags.MAINTAINS_FARMLAND.bind(WHEAT);
    }

    private Blocks() {}

    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.BLOCK.register(id, factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, id))));
    }
}
