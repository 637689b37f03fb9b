// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Level implements LevelReader, ScheduledTickAccess, BlockAndTintGetter {
    public final RandomSource random = RandomSource.create(0);
    public int brightness = 15;
    public boolean raining;
    public int grassColor = 0xFF79C05A;
    public final List<String> log = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    protected long gameTime;

    /**
     * Always true here; in Minecraft it is true only on the client side.
     */
    public boolean isClientSide() { return true; }
    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    @Override public int getMaxLocalRawBrightness(BlockPos pos) { return brightness; }
    @Override public int getBlockTint(BlockPos pos) { return grassColor; }
    /**
     * Ignores the position; Minecraft's also checks sky access and biome precipitation.
     */
    public boolean isRainingAt(BlockPos pos) { return raining; }
    public boolean isAreaLoaded(BlockPos center, int range) { return true; }
    public HolderLookup.Provider registryAccess() { return new HolderLookup.Provider() {}; }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    /**
     * Stores states in a map and runs no onPlace, onRemove, lighting or neighbour-changed calls,
     * unlike Minecraft; only neighbour updateShape follows.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null && blockEntity.getType().isValid(state)) {
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbourPos = pos.relative(direction);
                BlockState neighbour = getBlockState(neighbourPos);
                BlockState updated = neighbour.updateShape(this, this, neighbourPos, direction.getOpposite(), pos, state, random);
                if (updated != neighbour) setBlock(neighbourPos, updated, flags & ~Block.UPDATE_NEIGHBORS);
            }
        }
        return true;
    }

    /**
     * Only records the tick; nothing in this class runs it, unlike Minecraft.
     */
    @Override public void scheduleTick(BlockPos pos, Block block, int delay) { scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delay)); }
    /**
     * Effect calls only append to log here instead of reaching clients.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { log.add("blockUpdated " + pos + " " + flags); }
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { log.add("sound " + sound.location() + " " + volume + " " + pitch); }
    public void gameEvent(GameEvent event, BlockPos pos, GameEvent.Context context) { log.add("gameEvent " + event.name() + " " + pos + " " + context.affectedState()); }
    public void levelEvent(Entity entity, int type, BlockPos pos, int data) { log.add("levelEvent " + type + " " + pos + " " + data); }
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { log.add("particle " + particle.name() + " " + x + " " + y + " " + z); }

    /**
     * Tests the shape's bounding box, not the exact shape as Minecraft does.
     */
    public boolean isUnobstructed(BlockState state, BlockPos pos, CollisionContext context) {
        VoxelShape shape = state.getShape(this, pos, context);
        if (shape.isEmpty()) return true;
        AABB box = shape.bounds().move(pos.getX(), pos.getY(), pos.getZ());
        return entities.stream().noneMatch(entity -> entity.getBoundingBox().intersects(box));
    }

    protected record ScheduledTick(BlockPos pos, Block block, long due) {}
}
