// Stand-in for Minecraft's BlockBehaviour and NeoForge's block extensions.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Objects;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.TriState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        Objects.requireNonNull(properties.id, "Block id not set");
        this.properties = properties;
    }

    public abstract Item asItem();

    protected boolean isRandomlyTicking(BlockState state) { return properties.isRandomlyTicking; }
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) { return state; }
    /**
     * Gives an empty outline for blocks without collision; Minecraft's outline is a full cube,
     * with collision handled separately.
     */
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return properties.hasCollision ? Shapes.block() : Shapes.empty(); }
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) { return properties.replaceable && (context.getItemInHand().isEmpty() || !context.getItemInHand().is(asItem())); }
    /**
     * One item of the block itself, instead of a loot table lookup as in Minecraft.
     */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) { return properties.noLootTable || asItem() == Items.AIR ? List.of() : List.of(new ItemStack(asItem())); }

    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Uses 1 where Minecraft uses the player's dig speed, so held tools and effects change
        // nothing. Example: stone, 1.5 and no harvest gives 1/1.5/100, about 0.0067.
        return properties.destroyTime < 0 ? 0 : 1 / properties.destroyTime / (state.canHarvestBlock(level, pos, player) ? 30 : 100);
    }

    /**
     * Ignores the held tool; NeoForge's check passes when the player has the correct tool.
     */
    public boolean canHarvestBlock(BlockState state, BlockGetter level, BlockPos pos, Player player) { return !properties.requiresCorrectToolForDrops; }
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, ItemStack tool, boolean willHarvest, FluidState fluid) { return level.setBlock(pos, fluid.createLegacyBlock(), level.isClientSide() ? 11 : 3); }
    public void spawnDestroyByEntityParticles(Level level, Entity entity, BlockPos pos, BlockState state) { level.levelEvent(entity, 2001, pos, Block.getId(state)); }
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData, Player player) { return new ItemStack(asItem()); }
    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, Entity entity) { return properties.soundType; }
    public float getExplosionResistance(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) { return properties.explosionResistance; }
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) { return properties.lightEmission.applyAsInt(state); }
    public MapColor getMapColor(BlockState state, BlockGetter level, BlockPos pos, MapColor fallback) { return fallback; }
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return properties.flammability; }
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return properties.fireSpreadSpeed; }
    public TriState canSustainPlant(BlockState state, BlockGetter level, BlockPos soilPosition, Direction facing, BlockState plant) { return TriState.DEFAULT; }
    /**
     * Always false here; NeoForge's returns true for moist farmland.
     */
    public boolean isFertile(BlockState state, BlockGetter level, BlockPos pos) { return false; }

    public static class Properties implements Cloneable {
        ResourceKey<Block> id;
        MapColor mapColor = MapColor.NONE;
        float destroyTime;
        float explosionResistance;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean isRandomlyTicking;
        boolean requiresCorrectToolForDrops;
        boolean forceSolidOn;
        boolean noLootTable;
        boolean replaceable;
        boolean isAir;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        int flammability;
        int fireSpreadSpeed;

        public static Properties of() { return new Properties(); }

        public static Properties ofLegacyCopy(BlockBehaviour block) {
            try {
                Properties copy = (Properties) block.properties.clone();
                copy.id = null;
                copy.noLootTable = false;
                return copy;
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public Properties mapColor(MapColor mapColor) { this.mapColor = mapColor; return this; }
        public Properties strength(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; this.explosionResistance = explosionResistance; return this; }
        public Properties strength(float strength) { return strength(strength, strength); }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties forceSolidOn() { forceSolidOn = true; return this; }
        public Properties noLootTable() { noLootTable = true; return this; }
        public Properties noCollision() { hasCollision = false; canOcclude = false; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties randomTicks() { isRandomlyTicking = true; return this; }
        public Properties sound(SoundType soundType) { this.soundType = soundType; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) { this.lightEmission = lightEmission; return this; }
        public Properties flammable(int fireSpreadSpeed, int flammability) { this.fireSpreadSpeed = fireSpreadSpeed; this.flammability = flammability; return this; }
    }
}
