package mod.workling.moreblocks.mixed;

import java.util.List;

import mod.workling.moreblocks.VerticalSlabBlock;
import mod.workling.moreblocks.soil.Soil;
import mod.workling.moreblocks.soil.SoilKind;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * Stores and syncs which two slab states a {@link MixedSlabBlock} is made of. Server-side soil behavior (forwarding random ticks, reverting buried
 * halves, spreading grass) lives here too.
 */
public class MixedSlabBlockEntity extends BlockEntity {

    // Both air for an unpopulated entity.
    private BlockState first = Blocks.AIR.defaultBlockState();
    private BlockState second = Blocks.AIR.defaultBlockState();

    public MixedSlabBlockEntity(BlockPos pos, BlockState state) {
        super(MixedSlabs.BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * Both halves at {@code pos}, or {@code null} when there is no complete mixed slab there.
     */
    public static @Nullable List<BlockState> halvesAt(BlockGetter level, BlockPos pos) {
        // Null both when no mixed slab entity is at pos and when one exists but still has an air
        // half.
        return level.getBlockEntity(pos) instanceof MixedSlabBlockEntity mixed && mixed.complete() ? mixed.halves() : null;
    }

    public boolean complete() {
        return !first.isAir() && !second.isAir();
    }

    /** From the bottom up for horizontal slabs; for a vertical block, the half that was there first comes first. */
    public List<BlockState> halves() {
        return List.of(first, second);
    }

    public BlockState half(int index) {
        return index == 0 ? first : second;
    }

    public boolean vertical() {
        return first.getBlock() instanceof VerticalSlabBlock;
    }

    /**
     * Whether this half is covered by the other one: only the lower half of a horizontal pair, and only when the upper half occludes.
     */
    public boolean covered(int index) {
        return !vertical() && index == 0 && second.canOcclude();
    }

    public void setHalves(BlockState first, BlockState second) {
        this.first = first;
        this.second = second;
        changed();
    }

    public void setHalf(int index, BlockState state) {
        if (index == 0) first = state;
        else second = state;
        // Two halves of one block make the real double slab — swap it in.
        if (level != null && first.getBlock() == second.getBlock()) {
            // The double state copies every other property of the first half; the second half's
            // properties are dropped.
            BlockState doubled = vertical()
                ? first.setValue(VerticalSlabBlock.DOUBLE, true)
                : first.setValue(SlabBlock.TYPE, SlabType.DOUBLE);
            // This replaces the block and removes this entity, so changed() must not run on it.
            // The loops below stop by checking that the entity at worldPosition is still this one.
            level.setBlockAndUpdate(worldPosition, doubled);
            return;
        }
        changed();
    }

    private void changed() {
        setChanged();
        // The block state itself does not change, only the entity data, so old and new state are
        // the same. The update still makes the server resend this entity's data to clients.
        if (level != null) level.sendBlockUpdated(worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
    }

    // ---- Soil --------------------------------------------------------------

    /**
     * Forwards a random tick to each half that is a soil kind, stopping once the slab is no longer complete or has been replaced.
     */
    public void randomTick(ServerLevel level, RandomSource random) {
        // complete() and the identity check run before every half, because the tick of half 0 can
        // call setHalf and turn the block into a vanilla double slab.
        for (int i = 0; i < 2 && complete() && level.getBlockEntity(worldPosition) == this; i++) {
            // The lambda needs an effectively final copy of the loop index.
            final int index = i;
            BlockState half = half(i);
            if (Soil.kindOf(half) == null) continue;
            Soil.randomTick(half, level, worldPosition, random, state -> setHalf(index, state), covered(i));
        }
    }

    /**
     * Reverts any soil half that reverts under solids and is covered by one to plain dirt.
     */
    public void checkCovered() {
        // The level is null before the entity is added to a world.
        if (level == null) return;
        for (int i = 0; i < 2 && complete() && level.getBlockEntity(worldPosition) == this; i++) {
            BlockState half = half(i);
            SoilKind kind = Soil.kindOf(half);
            if (kind == null || !kind.revertsUnderSolid()) continue;
            if (!Soil.coveredBySolid(half, level, worldPosition, covered(i))) continue;
            // If both halves end up as the same dirt slab, setHalf swaps in the double slab and
            // the loop stops.
            setHalf(i, Soil.convert(half, SoilKind.DIRT));
        }
    }

    /**
     * Converts any plain-dirt half into the given soil kind where that kind can propagate.
     */
    public void spreadInto(SoilKind kind) {
        if (level == null) return;
        for (int i = 0; i < 2 && complete() && level.getBlockEntity(worldPosition) == this; i++) {
            BlockState half = half(i);
            if (Soil.kindOf(half) != SoilKind.DIRT) continue;
            BlockState converted = Soil.convert(half, kind);
            if (Soil.canPropagate(converted, level, worldPosition, covered(i))) setHalf(i, converted);
        }
    }

    // ---- NBT & sync --------------------------------------------------------

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.store("first", BlockState.CODEC, first);
        output.store("second", BlockState.CODEC, second);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing key reads as air, so an entity loaded without data reports complete() as
        // false.
        first = input.read("first", BlockState.CODEC).orElse(Blocks.AIR.defaultBlockState());
        second = input.read("second", BlockState.CODEC).orElse(Blocks.AIR.defaultBlockState());
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Only the two halves are sent, without id or position.
        return saveCustomOnly(registries);
    }

    @Override
    public void onDataPacket(Connection connection, ValueInput input) {
        super.onDataPacket(connection, input);
        redraw();
    }

    @Override
    public void handleUpdateTag(ValueInput input) {
        super.handleUpdateTag(input);
        redraw();
    }

    /**
     * Re-renders the block on the client after new halves have been received.
     */
    private void redraw() {
        if (level != null && level.isClientSide()) {
            // Runs only on the client, and requests a re-render without neighbour updates.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_IMMEDIATE);
        }
    }
}
