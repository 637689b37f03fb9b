/*
 * Exercises mixed slabs, where slabs of two different blocks share one block space. It covers how
 * a held slab mixes into another's open half and which half answers each property, break and pick.
 * It also covers when the host's own placement wins instead, how halves reach a client, and how
 * soil halves keep ticking and being trampled. Halves are read through
 * MixedSlabBlockEntity.halvesAt, bottom or first half first.
 */
package mod.workling.moreblocks.mixed;

import static mod.workling.moreblocks.TestWorld.block;
import static mod.workling.moreblocks.TestWorld.hit;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.InteractionResult.FAIL;
import static net.minecraft.world.InteractionResult.SUCCESS;
import static net.minecraft.world.level.block.state.properties.SlabType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import mod.workling.content.schematics.requirement.ItemRequirement;
import mod.workling.moreblocks.TestWorld;
import mod.workling.moreblocks.VerticalSlabBlock;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MixedSlabsTest {
    /**
     * NEXT is one block east of POS, for tests that need a second mixed block.
     */
    private static final BlockPos POS = BlockPos.ZERO, NEXT = POS.relative(EAST);
    /**
     * Fetched once for the class through TestWorld, which loads the mod first.
     */
    private static final Block GRASS = block("grass_slab"), DIRT = block("dirt_slab"), STONE = Blocks.STONE_SLAB;
    private final ServerLevel level = new ServerLevel();

    private static BlockState slab(Block block, SlabType type) {
        return block.defaultBlockState().setValue(SlabBlock.TYPE, type);
    }

    private List<BlockState> halves(BlockPos pos) {
        return MixedSlabBlockEntity.halvesAt(level, pos);
    }

    /** The top slab used on the bottom one, by a player north of pos. */
    private Player mix(BlockPos pos, Block bottom, Block top) {
        // The bottom slab goes in its default BOTTOM state.
        level.setBlock(pos, bottom.defaultBlockState(), 3);
        Player player = TestWorld.player(level, top);
        // A hit at the block's middle on the top face is inside the open upper half.
        player.useItemOn(hit(pos, UP, 0.5, 0.5, 0.5));
        return player;
    }

    @Test
    void aSlabUsedOnAnothersOpenTopMixesWithIt() {
        // Grass stays the bottom half and stone fills the top; one stone slab is used and counted.
        Player player = mix(POS, GRASS, STONE);
        assertEquals(List.of(slab(GRASS, BOTTOM), slab(STONE, TOP)), halves(POS));
        assertEquals(List.of(63, 1), List.of(player.getMainHandItem().getCount(), player.stats.get(Stats.ITEM_USED.get(STONE.asItem()))));
        // The sound is the stone slab's, the game event names the mixed block, and the criterion
        // names the stone slab itself.
        assertTrue(level.log.containsAll(List.of("sound minecraft:block.stone.place 1.0 0.8",
            "gameEvent block_place " + POS + " workling_moreblocks:mixed_slab", "criterion placed_block " + POS + " minecraft:stone_slab")));
    }

    @Test
    void breakingTheAimedHalfLeavesTheOther() {
        Player player = mix(POS, STONE, GRASS);
        // Aims at y 0.75, the grass top half.
        player.lookAt(new Vec3(0.5, 0.75, 0));
        player.destroyBlock(POS);
        // With one half gone, the block becomes the plain stone slab again.
        assertEquals(slab(STONE, BOTTOM), level.getBlockState(POS));
        assertEquals("[1 workling_moreblocks:grass_slab]", level.drops.toString());
        assertEquals(1, player.stats.get(Stats.BLOCK_MINED.get(GRASS)));
        // The break event carries the state id of the grass TOP half that was removed.
        assertTrue(level.log.contains("levelEvent 2001 " + POS + " " + Block.getId(slab(GRASS, TOP))));
    }

    @Test
    void propertiesComeFromTheRightHalf() {
        Player player = mix(POS, Blocks.OAK_SLAB, block("glowstone_slab"));
        // Aims at the lower, oak half.
        player.lookAt(new Vec3(0.5, 0.25, 0));
        BlockState state = level.getBlockState(POS);
        // Oak: aimed at, tougher, flammable; glowstone: brighter, on top.
        assertEquals(List.of(SoundType.WOOD, 3.0f, 15, 20, 5, MapColor.SAND), List.of(state.getSoundType(level, POS, player),
            state.getExplosionResistance(level, POS, null), state.getLightEmission(level, POS),
            state.getFlammability(level, POS, UP), state.getFireSpreadSpeed(level, POS, UP), state.getMapColor(level, POS)));
        // Both halves are required, bottom first.
        assertEquals("ItemRequirement[usage=CONSUME, stacks=[1 minecraft:oak_slab, 1 workling_moreblocks:glowstone_slab]]",
            MixedSlabs.BLOCK.get().getRequiredItems(state, level.getBlockEntity(POS)).toString());
        // With no block entity to read, nothing is required.
        assertEquals(ItemRequirement.NONE, MixedSlabs.BLOCK.get().getRequiredItems(state, null));
    }

    @Test
    void aRandomTickReachesTheSoilHalves() {
        mix(POS, GRASS, block("farmland_slab"));
        // One random tick on the mixed block acts on both halves.
        level.randomTick(POS);
        // Covered grass and dry farmland turn to dirt; two dirt halves make a double slab.
        assertEquals(slab(DIRT, DOUBLE), level.getBlockState(POS));
    }

    @Test
    void halvesReachTheClientWhichRedraws() {
        mix(POS, GRASS, STONE);
        var mixed = level.getBlockEntity(POS);
        // The packet goes to the entity at POS, the tag to the one beside.
        ClientLevel client = new ClientLevel();
        client.setBlock(POS, level.getBlockState(POS), 3);
        client.setBlock(NEXT, level.getBlockState(POS), 3);
        // The packet lands on POS and the update tag on NEXT, and both end with the server's
        // halves.
        mixed.getUpdatePacket().handle(client);
        client.getBlockEntity(NEXT).handleUpdateTag(new ValueInput(mixed.getUpdateTag(level.registryAccess())));
        assertEquals(List.of(halves(POS), halves(POS)), List.of(MixedSlabBlockEntity.halvesAt(client, POS), MixedSlabBlockEntity.halvesAt(client, NEXT)));
        assertTrue(client.log.containsAll(List.of("blockUpdated " + POS + " 8", "blockUpdated " + NEXT + " 8")));
    }

    @Test
    void theEmptyHalfsSideAndANeighbourFaceMixToo() {
        Player player = TestWorld.player(level, STONE);
        level.setBlock(POS, GRASS.defaultBlockState(), 3);
        // A hit on the grass slab's north side at y 0.75 is in its empty top half, so it mixes
        // like a top-face click.
        player.useItemOn(hit(POS, NORTH, 0.5, 0.75, 0));
        assertEquals(List.of(slab(GRASS, BOTTOM), slab(STONE, TOP)), halves(POS));
        // Used on the block under a top slab, the stone slab comes first.
        level.setBlock(NEXT.below(), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(NEXT, slab(GRASS, TOP), 3);
        // The clicked face belongs to the block below, so the target is NEXT, where stone fills
        // the open bottom half.
        player.useItemOn(hit(NEXT.below(), UP, 0.5, 1, 0.5));
        assertEquals(List.of(slab(STONE, BOTTOM), slab(GRASS, TOP)), halves(NEXT));
    }

    /** The result, the states at POS and above, and the count left. */
    private static List<Object> use(Level level, BlockState clicked, Block held, Consumer<Player> setup) {
        // Clicks the middle of POS's top face with a bare Player, after setup has changed it or
        // the level.
        level.setBlock(POS, clicked, 3);
        Player p = new Player(level);
        p.setItemInHand(new ItemStack(held, 64));
        setup.accept(p);
        return List.of(p.useItemOn(hit(POS, UP, 0.5, 0.5, 0.5)), level.getBlockState(POS), level.getBlockState(POS.above()), p.getMainHandItem().getCount());
    }

    @Test
    void refusalsLeaveThePlacementToTheHost() {
        BlockState grass = GRASS.defaultBlockState(), stone = STONE.defaultBlockState(), air = Blocks.AIR.defaultBlockState();
        BlockState doubled = slab(GRASS, DOUBLE), block = Blocks.STONE.defaultBlockState();
        // Without build rights no mix happens; the host places the stone slab above instead, using
        // one.
        assertEquals(List.of(SUCCESS, grass, stone, 63), use(new ServerLevel(), grass, STONE, p -> p.getAbilities().mayBuild = false));
        // The player in the block space blocks the host's slab above too.
        assertEquals(List.of(FAIL, grass, air, 64), use(level, grass, STONE, p -> level.entities.add(p)));
        // The same slab doubles the usual way instead of mixing.
        assertEquals(List.of(SUCCESS, doubled, air, 63), use(new ServerLevel(), grass, GRASS, p -> {}));
        // A full block under a double slab leaves nowhere to place, and nothing is spent.
        assertEquals(List.of(FAIL, block, doubled, 64), use(new ServerLevel(), block, STONE, p -> p.level().setBlock(POS.above(), doubled, 3)));
        // Creative building mixes without using an item.
        assertEquals(List.of(SUCCESS, MixedSlabs.BLOCK.getDefaultState(), air, 64), use(new ServerLevel(), grass, STONE, p -> p.getAbilities().instabuild = true));
        // On a client level nothing changes and nothing is spent, yet the use reports SUCCESS.
        assertEquals(List.of(SUCCESS, grass, air, 64), use(new ClientLevel(), grass, STONE, p -> {}));
    }

    @Test
    void slabsWithABlockEntityOrFromAnotherNamespaceDoNotMix() {
        Identifier id = Identifier.fromNamespaceAndPath("other", "stone_slab");
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.ofLegacyCopy(STONE).setId(ResourceKey.create(Registries.BLOCK, id));
        // A slab under the namespace other is refused, even with stone's properties copied.
        assertFalse(MixedSlabs.mixable(BuiltInRegistries.BLOCK.register(id, new SlabBlock(properties))));
        class EntitySlab extends SlabBlock implements EntityBlock {
            EntitySlab(BlockBehaviour.Properties p) { super(p); }
            @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }
        }
        // A slab that is an EntityBlock is refused as well.
        assertFalse(MixedSlabs.mixable(new EntitySlab(properties)));
    }

    @Test
    void theAimedHalfIsMinedAndPickedOthersDropBoth() {
        Player player = mix(POS, STONE, GRASS);
        BlockState state = level.getBlockState(POS);
        // The host has no tools: the stone half cannot be harvested.
        player.lookAt(new Vec3(0.5, 0.25, 0));
        // Aiming at the stone bottom, the mixed block is harvested and mined like that half alone,
        // and picking gives a stone slab.
        assertEquals(List.of(false, slab(STONE, BOTTOM).getDestroyProgress(player, level, POS), STONE.asItem()), List.of(state.canHarvestBlock(level, POS, player),
            state.getDestroyProgress(player, level, POS), state.getBlock().getCloneItemStack(level, POS, state, false, player).getItem()));
        // Dropping with no player still yields both halves, bottom first.
        Block.dropResources(state, level, POS, level.getBlockEntity(POS), null, ItemStack.EMPTY);
        assertEquals("[1 minecraft:stone_slab, 1 workling_moreblocks:grass_slab]", level.drops.toString());
        // Oak joins a west-facing stone vertical slab after it; from the north, x aims.
        BlockState stone = block("stone_vertical_slab").defaultBlockState().setValue(VerticalSlabBlock.FACING, WEST);
        Block oak = block("oak_vertical_slab");
        level.setBlock(NEXT, stone, 3);
        player.setItemInHand(new ItemStack(oak, 1));
        // The hit is in the open east half of the west-facing stone slab, so oak joins facing
        // EAST, listed second.
        player.useItemOn(hit(NEXT, EAST, 0.5, 0.5, 0.5));
        assertEquals(List.of(stone, oak.defaultBlockState().setValue(VerticalSlabBlock.FACING, EAST)), halves(NEXT));
        // x 1.75 is in NEXT's east half, where the oak half is, so picking gives oak.
        player.lookAt(new Vec3(1.75, 0.5, 0));
        assertEquals(oak.asItem(), state.getBlock().getCloneItemStack(level, NEXT, state, false, player).getItem());
    }

    @Test
    void soilHalvesTakeGrassRevertAndAreTrampled() {
        mix(POS, STONE, GRASS);
        mix(NEXT, STONE, DIRT);
        // Spreading aims at random, so the host ticks until it lands.
        for (int i = 0; i < 200 && halves(NEXT).get(1).is(DIRT); i++) level.randomTick(POS);
        // Grass from the top half at POS has spread to the dirt top half at NEXT.
        assertEquals(slab(GRASS, TOP), halves(NEXT).get(1));
        // A path half reverts at once under an opaque half, on the next tick under a block.
        BlockPos bottom = POS.relative(WEST), top = NEXT.relative(EAST);
        // A dirt path bottom under stone turns to dirt as soon as it is mixed.
        mix(bottom, block("dirt_path_slab"), STONE);
        mix(top, STONE, block("dirt_path_slab"));
        // A dirt path top reverts once a stone block sits above it and the level ticks.
        level.setBlock(top.above(), Blocks.STONE.defaultBlockState(), 3);
        level.tick();
        assertEquals(List.of(slab(DIRT, BOTTOM), slab(DIRT, TOP)), List.of(halves(bottom).get(0), halves(top).get(1)));
        BlockPos farmland = POS.above();
        Player player = mix(farmland, STONE, block("farmland_slab"));
        // A fall of distance 10 onto the mixed block tramples its farmland top half to dirt.
        MixedSlabs.BLOCK.get().fallOn(level, level.getBlockState(farmland), farmland, player, 10);
        assertEquals(slab(DIRT, TOP), halves(farmland).get(1));
    }
}
