/*
 * Block for a space that holds two different slab states, stored as halves 0 and 1 in a
 * MixedSlabBlockEntity. Each override fetches that entity through entity() and falls back to plain
 * Block behaviour when it is missing or incomplete. Per-player questions such as mining speed,
 * harvesting, breaking and pick-block are answered by the half the player aims at, found with
 * HalfBreaking.aim and halfAt. Explosion resistance, light, flammability and fire spread take the
 * larger value of the two halves, and map colour uses half 1. A change above the block schedules a
 * tick that calls checkCovered on the entity, and the entity's covered flags then decide which
 * halves show ambient particles.
 */
package mod.workling.moreblocks.mixed;

import java.util.ArrayList;
import java.util.List;

import mod.workling.api.schematic.requirement.SpecialBlockItemRequirement;
import mod.workling.content.schematics.requirement.ItemRequirement;
import mod.workling.moreblocks.HalfBreaking;
import mod.workling.moreblocks.VerticalSlabBlock;
import mod.workling.moreblocks.soil.Soil;
import mod.workling.moreblocks.soil.SoilKind;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;

import org.jspecify.annotations.Nullable;

/**
 * Two unlike slabs sharing one block space. The two halves are kept in the block entity, and most
 * properties are answered by the half concerned or by the stronger of the two.
 */
public class MixedSlabBlock extends Block implements EntityBlock, SpecialBlockItemRequirement {
    public MixedSlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Each placed mixed slab gets its own entity, which is where both halves live.
     */
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MixedSlabBlockEntity(pos, state);
    }

    /**
     * Returns null both when there is no entity of this type and when it is not complete(), so
     * callers treat a partly filled entity the same as a missing one.
     */
    private static @Nullable MixedSlabBlockEntity entity(BlockGetter level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof MixedSlabBlockEntity mixed && mixed.complete()) {
            return mixed;
        }
        return null;
    }

    /**
     * Which half of the block space {@code point} lies in. For a horizontal stack, {@code 1} is the
     * top half; for a vertical one, {@code 0} is the half on the side the first half faces.
     */
    static int halfAt(MixedSlabBlockEntity mixed, Vec3 point) {
        // In a horizontal stack, index 1 is the top; a point at exactly y = 0.5 counts as the top
        // half.
        if (!mixed.vertical()) {
            return point.y >= 0.5d ? 1 : 0;
        }

        // The axis comes from half 0's FACING, so in a vertical stack half 0 must be a vertical
        // slab state.
        Direction facing = mixed.half(0).getValue(VerticalSlabBlock.FACING);
        double offset = facing.getAxis().choose(point.x, point.y, point.z);
        // Example: facing east (positive x) with x = 0.7 gives the facing half, so 0; facing west
        // (negative x) with the same x = 0.7 gives 1.
        boolean facingHalf = facing.getAxisDirection() == Direction.AxisDirection.POSITIVE
                ? offset >= 0.5d
                : offset < 0.5d;
        return facingHalf ? 0 : 1;
    }

    /**
     * HalfBreaking.aim falls back to the eye position when the player is not looking at this
     * block, so the half can then be picked from where the player stands.
     */
    private static int aimed(MixedSlabBlockEntity mixed, Player player, BlockPos pos) {
        return halfAt(mixed, HalfBreaking.aim(player, pos));
    }

    /**
     * The half an entity interacts with: the one a player aims at, the one a vertical stack has on
     * the entity's side, and otherwise the top half.
     */
    private static BlockState concerned(MixedSlabBlockEntity mixed, BlockPos pos, @Nullable Entity entity) {
        if (entity instanceof Player player) {
            return mixed.half(aimed(mixed, player, pos));
        }
        // A non-player entity picks the half nearest its position, measured in block-local
        // coordinates; in a horizontal stack it always gets the top half.
        if (mixed.vertical() && entity != null) {
            return mixed.half(halfAt(mixed, entity.position().subtract(pos.getX(), pos.getY(), pos.getZ())));
        }
        return mixed.half(1);
    }

    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        if (mixed == null) return super.getDestroyProgress(state, player, level, pos);
        // Uses the same aimed half that onDestroyedByPlayer removes, so mining speed matches the
        // half that actually breaks.
        BlockState half = mixed.half(aimed(mixed, player, pos));
        return half.getDestroyProgress(player, level, pos);
    }

    @Override
    public boolean canHarvestBlock(BlockState state, BlockGetter level, BlockPos pos, Player player) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        if (mixed == null) return super.canHarvestBlock(state, level, pos, player);
        return mixed.half(aimed(mixed, player, pos)).canHarvestBlock(level, pos, player);
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, ItemStack toolStack, boolean willHarvest, FluidState fluid) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        if (mixed == null) return super.onDestroyedByPlayer(state, level, pos, player, toolStack, willHarvest, fluid);

        // The other half is 1 - removedIndex, so indices 0 and 1 swap.
        int removedIndex = aimed(mixed, player, pos);
        BlockState removed = mixed.half(removedIndex);
        BlockState kept = mixed.half(1 - removedIndex);

        // The space becomes an ordinary slab of the kept half before the removed half's drops are
        // spawned at the same position.
        level.setBlock(pos, kept, Block.UPDATE_ALL_IMMEDIATE);
        // Drops, stats and exhaustion are only applied on the server and only when harvesting, in
        // the same way as HalfBreaking.
        if (willHarvest && level instanceof ServerLevel) {
            player.awardStat(Stats.BLOCK_MINED.get(removed.getBlock()));
            player.causeFoodExhaustion(0.005f);
            Block.dropResources(removed, level, pos, null, player, toolStack);
        }
        // The space still holds the kept half, so false reports that the block was not removed, as
        // HalfBreaking does.
        return false;
    }

    @Override
    public void spawnDestroyByEntityParticles(Level level, @Nullable Entity entity, BlockPos pos, BlockState state) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        if (mixed == null) {
            super.spawnDestroyByEntityParticles(level, entity, pos, state);
            return;
        }
        // A player only removes one half, so only that half shows particles. For other entities
        // both halves are shown.
        if (entity instanceof Player player) {
            // Shows particles only for the aimed half, matching the half that onDestroyedByPlayer
            // removes.
            level.levelEvent(entity, 2001, pos, Block.getId(mixed.half(aimed(mixed, player, pos))));
            return;
        }
        for (BlockState half : mixed.halves()) {
            level.levelEvent(entity, 2001, pos, Block.getId(half));
        }
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Each half's drops come from its own state with the same loot parameters; without a
        // complete entity in those parameters, nothing drops.
        if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof MixedSlabBlockEntity mixed && mixed.complete()) {
            List<ItemStack> drops = new ArrayList<>();
            for (BlockState half : mixed.halves()) {
                drops.addAll(half.getDrops(params));
            }
            return drops;
        }
        return List.of();
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData, Player player) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        // Without a complete entity, pick-block gives nothing instead of an item for the mixed
        // block itself.
        if (mixed == null) return ItemStack.EMPTY;
        return new ItemStack(mixed.half(aimed(mixed, player, pos)).getBlock().asItem());
    }

    @Override
    public ItemRequirement getRequiredItems(BlockState state, @Nullable BlockEntity blockEntity) {
        // Requires one consumed item per half; for example, two different slabs give two stacks of
        // one item each.
        if (blockEntity instanceof MixedSlabBlockEntity mixed && mixed.complete()) {
            List<ItemStack> stacks = new ArrayList<>();
            for (BlockState half : mixed.halves()) {
                stacks.add(new ItemStack(half.getBlock().asItem()));
            }
            return new ItemRequirement(ItemRequirement.ItemUseType.CONSUME, stacks);
        }
        return ItemRequirement.NONE;
    }

    @Override
    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        if (mixed == null) return super.getSoundType(state, level, pos, entity);
        // Sound comes from the half the entity is dealing with, or the top half when there is no
        // entity.
        return concerned(mixed, pos, entity).getSoundType(level, pos, entity);
    }

    @Override
    public float getExplosionResistance(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        if (mixed == null) return super.getExplosionResistance(state, level, pos, explosion);
        // An explosion has to overcome the stronger of the two halves.
        return Math.max(
                mixed.half(0).getExplosionResistance(level, pos, explosion),
                mixed.half(1).getExplosionResistance(level, pos, explosion)
        );
    }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        if (mixed == null) return super.getLightEmission(state, level, pos);
        return Math.max(mixed.half(0).getLightEmission(level, pos), mixed.half(1).getLightEmission(level, pos));
    }

    @Override
    public MapColor getMapColor(BlockState state, BlockGetter level, BlockPos pos, MapColor fallback) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        if (mixed == null) return fallback;
        // In a horizontal stack this is the top half; in a vertical one it is the half away from
        // half 0's facing side.
        return mixed.half(1).getMapColor(level, pos);
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        // Without an entity the block does not burn.
        if (mixed == null) return 0;
        return Math.max(mixed.half(0).getFlammability(level, pos, direction), mixed.half(1).getFlammability(level, pos, direction));
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        if (mixed == null) return 0;
        return Math.max(mixed.half(0).getFireSpreadSpeed(level, pos, direction), mixed.half(1).getFireSpreadSpeed(level, pos, direction));
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // The state alone cannot tell whether either half needs random ticks, so every mixed slab
        // ticks and the entity decides what to do.
        return true;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        if (mixed != null) mixed.randomTick(level, random);
    }

    @Override
    protected BlockState updateShape(
            BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
            Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random
    ) {
        // A change above may cover or uncover a half; it is rechecked on the next tick.
        if (directionToNeighbour == Direction.UP) {
            // The covered check runs one tick later in tick(), which has the server level it needs
            // to reach the entity.
            ticks.scheduleTick(pos, this, 1);
        }
        return super.updateShape(state, level, ticks, pos, directionToNeighbour, neighbourPos, neighbourState, random);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        if (mixed != null) mixed.checkCovered();
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        if (mixed == null) return;
        // Index 0 and index 1 are each checked against their own covered flag.
        for (int i = 0; i < 2; i++) {
            // Covered halves show no particles.
            if (!mixed.covered(i)) Soil.animateTick(mixed.half(i), level, pos, random);
        }
    }

    @Override
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, double fallDistance) {
        MixedSlabBlockEntity mixed = entity(level, pos);
        // Only a horizontal stack whose top half is farmland can be trampled; vertical stacks and
        // a farmland bottom half are never trampled here.
        if (mixed != null && !mixed.vertical() && Soil.kindOf(mixed.half(1)) == SoilKind.FARMLAND) {
            // The hook can veto trampling; when it allows it, only the top half turns into dirt
            // and half 0 is left unchanged.
            if (level instanceof ServerLevel serverLevel && CommonHooks.onFarmlandTrample(serverLevel, pos, mixed.half(1), fallDistance, entity)) {
                mixed.setHalf(1, Soil.convert(mixed.half(1), SoilKind.DIRT));
            }
        }
        // The usual fall handling runs whether or not a half was trampled.
        super.fallOn(level, state, pos, entity, fallDistance);
    }
}
