// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    public static final Codec<BlockState> CODEC = new Codec<>() {
        @Override public Object encode(BlockState state) {
            CompoundTag tag = new CompoundTag();
            tag.put("Name", BuiltInRegistries.BLOCK.getKey(state.owner).toString());
            CompoundTag properties = new CompoundTag();
            state.values.keySet().forEach(property -> properties.put(property.getName(), valueName(state, property)));
            tag.put("Properties", properties);
            return tag;
        }

        @Override public BlockState decode(Object data) {
            CompoundTag tag = (CompoundTag) data;
            Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse((String) tag.get("Name")));
            if (block == null) return null;
            BlockState state = block.defaultBlockState();
            CompoundTag properties = (CompoundTag) tag.get("Properties");
            for (String name : properties.keySet()) state = withName(state, block.getStateDefinition().getProperty(name), (String) properties.get(name));
            return state;
        }
    };

    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) { return property.getName(state.getValue(property)); }
    private static <T extends Comparable<T>> BlockState withName(BlockState state, Property<T> property, String name) { return property == null ? state : property.getValue(name).map(value -> state.setValue(property, value)).orElse(state); }

    public Block getBlock() { return owner; }
    public Collection<Property<?>> getProperties() { return values.keySet(); }
    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        BlockState state = owner.getStateDefinition().with(values, property, value);
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
        return state;
    }

    public boolean is(Block block) { return owner == block; }
    public boolean is(TagKey<Block> tag) { return tag.contains(owner); }
    public boolean isAir() { return owner.properties.isAir; }
    public boolean canOcclude() { return owner.properties.canOcclude; }
    public FluidState getFluidState() { return owner.getFluidState(this); }
    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.getShape(this, level, pos, context); }
    /**
     * Passes a null level where Minecraft passes an empty block getter, so a block whose getShape
     * reads the level fails here instead of seeing empty space.
     */
    public VoxelShape getOcclusionShape() { return canOcclude() ? getShape(null, BlockPos.ZERO, CollisionContext.empty()) : Shapes.empty(); }
    /**
     * Only the exact Shapes.block() instance counts as full and every other shape gives 0, while
     * Minecraft tests the shape's geometry.
     */
    public int getLightDampening() { return getOcclusionShape() == Shapes.block() ? 15 : 0; }

    /**
     * Reads the outline shape and has no forceSolidOff case, unlike Minecraft, which uses the
     * collision shape and lets forceSolidOff mark a block not solid.
     */
    public boolean isSolid() {
        VoxelShape shape = getShape(null, BlockPos.ZERO, CollisionContext.empty());
        if (owner.properties.forceSolidOn) return true;
        if (shape.isEmpty()) return false;
        AABB bounds = shape.bounds();
        return bounds.getSize() >= 0.7291666666666666 || bounds.getYsize() >= 1.0;
    }

    public boolean isRandomlyTicking() { return owner.isRandomlyTicking(this); }
    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(this, level, pos, random); }
    public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(this, level, pos, random); }
    public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) { return owner.updateShape(this, level, ticks, pos, direction, neighbourPos, neighbourState, random); }
    public boolean canBeReplaced(BlockPlaceContext context) { return owner.canBeReplaced(this, context); }
    public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) { return owner.getDestroyProgress(this, player, level, pos); }
    public boolean canHarvestBlock(BlockGetter level, BlockPos pos, Player player) { return owner.canHarvestBlock(this, level, pos, player); }
    public List<ItemStack> getDrops(LootParams.Builder params) { return owner.getDrops(this, params); }
    public SoundType getSoundType(LevelReader level, BlockPos pos, Entity entity) { return owner.getSoundType(this, level, pos, entity); }
    public float getExplosionResistance(BlockGetter level, BlockPos pos, Explosion explosion) { return owner.getExplosionResistance(this, level, pos, explosion); }
    public int getLightEmission(BlockGetter level, BlockPos pos) { return owner.getLightEmission(this, level, pos); }
    public MapColor getMapColor(BlockGetter level, BlockPos pos) { return owner.getMapColor(this, level, pos, owner.properties.mapColor); }
    public int getFlammability(BlockGetter level, BlockPos pos, Direction direction) { return owner.getFlammability(this, level, pos, direction); }
    public int getFireSpreadSpeed(BlockGetter level, BlockPos pos, Direction direction) { return owner.getFireSpreadSpeed(this, level, pos, direction); }

    /**
     * Prints the registry key and the raw property map, such as {type=BOTTOM}, unlike Minecraft,
     * which prints lowercase value names in square brackets.
     */
    @Override public String toString() { return BuiltInRegistries.BLOCK.getKey(owner) + (values.isEmpty() ? "" : values.toString()); }
}
