package mod.workling.moreblocks.mixed;

import com.tterrag.registrate.util.entry.BlockEntry;

import java.util.Set;

import mod.workling.foundation.data.WorklingRegistrate;
import mod.workling.moreblocks.VerticalSlabBlock;
import mod.workling.moreblocks.WorklingMoreblocks;
import mod.workling.moreblocks.mixed.client.MixedSlabModel;

import net.minecraft.advancements.triggers.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jspecify.annotations.Nullable;

/**
 * Registration and behavior for mixed slabs: two slab blocks occupying one slab-shaped space.
 *
 * <p>Hold a slab and use it on a different slab of the same shape, and the two merge into a {@link MixedSlabBlock}.
 */
public final class MixedSlabs {

    /** Block namespaces allowed to mix. */
    private static final Set<String> NAMESPACES = Set.of("minecraft", WorklingMoreblocks.ID);

    /** Registered directly rather than through the {@link WorklingRegistrate} builder. */
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(
        Registries.BLOCK_ENTITY_TYPE, WorklingMoreblocks.ID
    );

    /**
     * Null until register() runs. The BLOCK_ENTITY supplier dereferences it, so it must be
     * assigned before the deferred register fires.
     */
    public static BlockEntry<MixedSlabBlock> BLOCK; // Assigned in register()

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MixedSlabBlockEntity>> BLOCK_ENTITY =
        BLOCK_ENTITIES.register("mixed_slab", () -> new BlockEntityType<>(MixedSlabBlockEntity::new, MixedSlabs.BLOCK.get()));

    private MixedSlabs() {}

    public static void register(WorklingRegistrate registrate, IEventBus modEventBus) {
        BLOCK = registrate.block("mixed_slab", MixedSlabBlock::new)
            .properties(p -> p.mapColor(MapColor.STONE).strength(1.5f, 6.0f).forceSolidOn().noLootTable())
            .onRegister(WorklingRegistrate.blockModel(() -> MixedSlabModel::new))
            .register();
        // Hooked up only after BLOCK is assigned, so the block entity supplier above finds the
        // block.
        BLOCK_ENTITIES.register(modEventBus);
        NeoForge.EVENT_BUS.addListener(MixedSlabs::onUseItemOn);
    }

    /**
     * Whether a block is a horizontal or vertical slab without a block entity, from an allowed namespace.
     */
    public static boolean mixable(Block block) {
        // Blocks with block entities are excluded because a mixed slab keeps each half only as a
        // BlockState, and such a half's entity data would have no place to be stored.
        return (block instanceof SlabBlock || block instanceof VerticalSlabBlock)
            && !(block instanceof EntityBlock)
            && NAMESPACES.contains(BuiltInRegistries.BLOCK.getKey(block).getNamespace());
    }

    /**
     * Whether {@code state} is a different, mixable, non-double slab of the same shape as {@code held}, so the two can mix. A double slab already
     * occupies both halves, so there is no room for a second.
     */
    private static boolean joins(BlockState state, Block held, boolean vertical) {
        Block block = state.getBlock();
        // The same block on both sides is left to the vanilla double slab placement.
        if (block == held || !mixable(block)) return false;
        return vertical
            ? block instanceof VerticalSlabBlock && !state.getValue(VerticalSlabBlock.DOUBLE)
            : block instanceof SlabBlock && state.getValue(SlabBlock.TYPE) != SlabType.DOUBLE;
    }

    /**
     * Whether the click falls in the half the other slab would fill.
     */
    public static boolean clickedIntoEmptyHalf(BlockState state, UseOnContext context, boolean vertical) {
        Direction face = context.getClickedFace();
        BlockPos pos = context.getClickedPos();
        // This is the hit point relative to the block corner, with each component in 0..1.
        Vec3 hit = context.getClickLocation().subtract(pos.getX(), pos.getY(), pos.getZ());
        if (!vertical) {
            // The open face of the slab, or a side face hit within the empty half.
            boolean upper = hit.y > 0.5;
            return state.getValue(SlabBlock.TYPE) == SlabType.BOTTOM
                ? face == Direction.UP || (upper && face.getAxis().isHorizontal())
                : face == Direction.DOWN || (!upper && face.getAxis().isHorizontal());
        }
        Direction facing = state.getValue(VerticalSlabBlock.FACING);
        if (face == facing.getOpposite()) return true;
        // The remaining face on the facing axis is the slab's own back, so it never counts.
        if (face.getAxis() == facing.getAxis()) return false;
        // A side face: check which half along the facing axis was hit.
        double along = facing.getAxis().choose(hit.x, hit.y, hit.z);
        // For example, with facing east (positive X) the click must land at x < 0.5. With facing
        // west it must land at x > 0.5.
        return facing.getAxisDirection() == Direction.AxisDirection.POSITIVE ? along < 0.5 : along > 0.5;
    }

    /**
     * The position to place into, or null when there is none:
     *
     * <ul>
     *   <li>The clicked position, when the clicked block is a joinable slab and the click falls in its empty half.
     *   <li>Otherwise, the position next to the clicked face, when it holds a joinable slab and the clicked block is not being replaced.
     * </ul>
     */
    private static @Nullable BlockPos target(UseOnContext context, Block held, boolean vertical) {
        Level level = context.getLevel();
        BlockPos clicked = context.getClickedPos();
        BlockState clickedState = level.getBlockState(clicked);
        if (joins(clickedState, held, vertical) && clickedIntoEmptyHalf(clickedState, context, vertical)) return clicked;
        // A replaceable clicked block is left to the normal placement.
        BlockPlaceContext placeContext = new BlockPlaceContext(context);
        // For example, a grass plant at the clicked spot is simply replaced by the slab, with no
        // mixing.
        if (placeContext.replacingClickedOnBlock()) return null;
        // When not replacing, this is the position one step out from the clicked face.
        BlockPos next = placeContext.getClickedPos();
        return joins(level.getBlockState(next), held, vertical) ? next : null;
    }

    /**
     * The state added to {@code existing} — the one covering what {@code existing} leaves out, so the two halves always complete the block.
     */
    private static BlockState complement(BlockState existing, Block held, boolean vertical) {
        // Waterlogging is cleared because the mixed block is full and has nowhere to keep water.
        if (vertical) return held.defaultBlockState()
            .setValue(VerticalSlabBlock.FACING, existing.getValue(VerticalSlabBlock.FACING).getOpposite())
            .setValue(VerticalSlabBlock.DOUBLE, false)
            .setValue(VerticalSlabBlock.WATERLOGGED, false);
        return held.defaultBlockState()
            .setValue(SlabBlock.TYPE, existing.getValue(SlabBlock.TYPE) == SlabType.BOTTOM ? SlabType.TOP : SlabType.BOTTOM)
            .setValue(SlabBlock.WATERLOGGED, false);
    }

    private static void onUseItemOn(UseItemOnBlockEvent event) {
        // This phase runs after the clicked block's own interaction, so a block that handles the
        // click wins over mixing.
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.ITEM_AFTER_BLOCK) return;

        UseOnContext context = event.getUseOnContext();
        ItemStack stack = context.getItemInHand();
        if (!(stack.getItem() instanceof BlockItem blockItem) || !mixable(blockItem.getBlock())) return;

        Block held = blockItem.getBlock();
        boolean vertical = held instanceof VerticalSlabBlock;
        Player player = context.getPlayer();
        Level level = context.getLevel();

        // Players without build rights, such as adventure or spectator mode, cannot mix.
        if (player != null && !player.getAbilities().mayBuild) return;
        BlockPos pos = target(context, held, vertical);
        if (pos == null) return;

        BlockState existing = level.getBlockState(pos);
        BlockState added = complement(existing, held, vertical);
        // Refuses to place the new half into colliding entities.
        if (!level.isUnobstructed(added, pos, player == null ? CollisionContext.empty() : CollisionContext.of(player))) return;
        // Respects whether the player may use the item at the target.
        if (player != null && !player.mayUseItemAt(pos, context.getClickedFace(), stack)) return;

        // The client does not place anything, but it still cancels with SUCCESS so the hand swings
        // and the client does not try a normal placement.
        if (!level.isClientSide()) {
            place(level, pos, existing, added, player, stack);
        }
        // Cancelling stops the BlockItem's own useOn, so the slab is not also placed next to the
        // block.
        event.cancelWithResult(InteractionResult.SUCCESS);
    }

    /** Replaces {@code existing} with a mixed slab and mirrors the vanilla place path: sound, game event, criterion, stat, and a consumed item. */
    private static void place(
        Level level, BlockPos pos, BlockState existing, BlockState added, @Nullable Player player, ItemStack stack
    ) {
        // The existing half keeps its own state, but not waterlogged.
        BlockState kept = existing.setValue(vertical(existing) ? VerticalSlabBlock.WATERLOGGED : SlabBlock.WATERLOGGED, false);
        // From the bottom up for horizontal slabs; the existing half first for vertical ones.
        BlockState first = kept;
        BlockState second = added;
        // A top-type existing half is the upper one, so the added half goes first.
        if (!vertical(existing) && existing.getValue(SlabBlock.TYPE) == SlabType.TOP) {
            first = added;
            second = kept;
        }

        BlockState mixedState = BLOCK.getDefaultState();
        // The same flags vanilla block placement uses.
        level.setBlock(pos, mixedState, Block.UPDATE_ALL_IMMEDIATE);
        // If the entity did not appear, the method returns before sound, stats and item
        // consumption.
        if (!(level.getBlockEntity(pos) instanceof MixedSlabBlockEntity mixed)) return;
        // checkCovered runs after setHalves, so a soil half buried by the other half reverts
        // immediately.
        mixed.setHalves(first, second);
        // Reverts a soil half that is already buried.
        mixed.checkCovered();

        SoundType sound = added.getSoundType(level, pos, player);
        // This uses the vanilla place-sound scaling: a sound with volume 1.0 and pitch 1.0 plays
        // at volume 1.0 and pitch 0.8.
        level.playSound(null, pos, sound.getPlaceSound(), SoundSource.BLOCKS, (sound.getVolume() + 1.0f) / 2.0f, sound.getPitch() * 0.8f);
        level.gameEvent(GameEvent.BLOCK_PLACE, pos, GameEvent.Context.of(player, mixedState));
        if (player instanceof ServerPlayer serverPlayer) CriteriaTriggers.PLACED_BLOCK.trigger(serverPlayer, pos, stack);
        if (player != null) player.awardStat(Stats.ITEM_USED.get(stack.getItem()));
        // ItemStack.consume leaves the stack untouched for a player with infinite materials, such
        // as creative mode.
        stack.consume(1, player);
    }

    private static boolean vertical(BlockState state) {
        return state.getBlock() instanceof VerticalSlabBlock;
    }
}
