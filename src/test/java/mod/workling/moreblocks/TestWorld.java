/*
 * Loads the mod once per test run and gives tests helpers to fetch the mod's blocks by path, make
 * a player holding a full stack, and build block hit results.
 */
package mod.workling.moreblocks;

import host.HostExample;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The mod loaded once through the host's example, as the game loads it, and the means to act in a
 * level.
 */
public final class TestWorld {
    static {
        // Runs once, when a test first uses this class; the checked exceptions are wrapped, and a
        // failure here makes every later use of the class fail too.
        try {
            HostExample.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TestWorld() {}

    /** A block the mod registered, by its path. */
    public static Block block(String path) {
        // Looks up only the mod's namespace, so vanilla blocks come from Blocks instead.
        return BuiltInRegistries.BLOCK.getValue(WorklingMoreblocks.asResource(path));
    }

    /** A player in the level, holding a stack of the item, standing away from the origin. */
    public static ServerPlayer player(ServerLevel level, ItemLike held) {
        ServerPlayer player = new ServerPlayer(level);
        // Three and a half blocks north of the origin, where the tests place their blocks.
        player.setPos(0.5, 0, -3.5);
        // 64 items, so tests can check how many uses consumed.
        player.setItemInHand(new ItemStack(held, 64));
        return player;
    }

    /** A hit on a face of the block at pos, at a point given relative to the block's corner. */
    public static BlockHitResult hit(BlockPos pos, Direction face, double x, double y, double z) {
        // Offsets are added to the block's corner: (0.5, 1, 0.5) on UP is the middle of the top
        // face. false marks the hit as not inside the block.
        return new BlockHitResult(new Vec3(pos.getX() + x, pos.getY() + y, pos.getZ() + z), face, pos, false);
    }
}
