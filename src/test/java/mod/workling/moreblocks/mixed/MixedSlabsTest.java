package mod.workling.moreblocks.mixed;

import static mod.workling.moreblocks.TestWorld.block;
import static mod.workling.moreblocks.TestWorld.hit;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.level.block.state.properties.SlabType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import mod.workling.content.schematics.requirement.ItemRequirement;
import mod.workling.moreblocks.TestWorld;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MixedSlabsTest {
    private static final BlockPos POS = BlockPos.ZERO, NEXT = POS.relative(EAST);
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
        level.setBlock(pos, bottom.defaultBlockState(), 3);
        Player player = TestWorld.player(level, top);
        player.useItemOn(hit(pos, UP, 0.5, 0.5, 0.5));
        return player;
    }

    @Test
    void aSlabUsedOnAnothersOpenTopMixesWithIt() {
        Player player = mix(POS, GRASS, STONE);
        assertEquals(List.of(slab(GRASS, BOTTOM), slab(STONE, TOP)), halves(POS));
        assertEquals(List.of(63, 1), List.of(player.getMainHandItem().getCount(), player.stats.get(Stats.ITEM_USED.get(STONE.asItem()))));
        assertTrue(level.log.containsAll(List.of("sound minecraft:block.stone.place 1.0 0.8",
            "gameEvent block_place " + POS + " workling_moreblocks:mixed_slab", "criterion placed_block " + POS + " minecraft:stone_slab")));
    }

    @Test
    void breakingTheAimedHalfLeavesTheOther() {
        Player player = mix(POS, STONE, GRASS);
        player.lookAt(new Vec3(0.5, 0.75, 0));
        player.destroyBlock(POS);
        assertEquals(slab(STONE, BOTTOM), level.getBlockState(POS));
        assertEquals("[1 workling_moreblocks:grass_slab]", level.drops.toString());
        assertEquals(1, player.stats.get(Stats.BLOCK_MINED.get(GRASS)));
        assertTrue(level.log.contains("levelEvent 2001 " + POS + " " + Block.getId(slab(GRASS, TOP))));
    }

    @Test
    void propertiesComeFromTheRightHalf() {
        Player player = mix(POS, Blocks.OAK_SLAB, block("glowstone_slab"));
        player.lookAt(new Vec3(0.5, 0.25, 0));
        BlockState state = level.getBlockState(POS);
        // Oak: aimed at, tougher, flammable; glowstone: brighter, on top.
        assertEquals(List.of(SoundType.WOOD, 3.0f, 15, 20, 5, MapColor.SAND), List.of(state.getSoundType(level, POS, player),
            state.getExplosionResistance(level, POS, null), state.getLightEmission(level, POS),
            state.getFlammability(level, POS, UP), state.getFireSpreadSpeed(level, POS, UP), state.getMapColor(level, POS)));
        assertEquals("ItemRequirement[usage=CONSUME, stacks=[1 minecraft:oak_slab, 1 workling_moreblocks:glowstone_slab]]",
            MixedSlabs.BLOCK.get().getRequiredItems(state, level.getBlockEntity(POS)).toString());
        assertEquals(ItemRequirement.NONE, MixedSlabs.BLOCK.get().getRequiredItems(state, null));
    }

    @Test
    void aRandomTickReachesTheSoilHalves() {
        mix(POS, GRASS, block("farmland_slab"));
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
        mixed.getUpdatePacket().handle(client);
        client.getBlockEntity(NEXT).handleUpdateTag(new ValueInput(mixed.getUpdateTag(level.registryAccess())));
        assertEquals(List.of(halves(POS), halves(POS)), List.of(MixedSlabBlockEntity.halvesAt(client, POS), MixedSlabBlockEntity.halvesAt(client, NEXT)));
        assertTrue(client.log.containsAll(List.of("blockUpdated " + POS + " 8", "blockUpdated " + NEXT + " 8")));
    }
}
