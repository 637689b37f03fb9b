// Stand-in for Minecraft's Player, with the host's side of using an item on a block and of breaking one.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

public class Player extends Entity {
    private final Abilities abilities = new Abilities();
    public final Map<Stat<?>, Integer> stats = new HashMap<>();
    public float exhaustion;
    private ItemStack mainHand = ItemStack.EMPTY;
    private Vec3 look = new Vec3(0, 0, 1);

    public Player(Level level) { super(level, 0.6f, 1.8f); }

    public Abilities getAbilities() { return abilities; }
    public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    /**
     * Ignores pos, face and stack and returns only mayBuild, unlike Minecraft, which also lets a
     * stack that allows it place in adventure mode.
     */
    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) { return abilities.mayBuild; }
    public ItemStack getMainHandItem() { return mainHand; }
    public void setItemInHand(ItemStack stack) { mainHand = stack; }
    public void awardStat(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public void causeFoodExhaustion(float amount) { exhaustion += amount; }
    /**
     * Fixed at 4.5, unlike Minecraft, which reads it from the player's block interaction range
     * attribute.
     */
    public double blockInteractionRange() { return 4.5; }
    public Vec3 getEyePosition() { return position().add(0, 1.62, 0); }
    public void lookAt(Vec3 target) { look = target.subtract(getEyePosition()).normalize(); }
    public Direction getDirection() { return Math.abs(look.x) > Math.abs(look.z) ? (look.x > 0 ? Direction.EAST : Direction.WEST) : (look.z > 0 ? Direction.SOUTH : Direction.NORTH); }

    /**
     * Ignores partialTicks and fluids and tests every block in the box spanned by the eye and the
     * end point, keeping the nearest hit; Minecraft's pick traces along the ray and can stop on
     * fluids when asked.
     */
    public HitResult pick(double range, float partialTicks, boolean fluids) {
        Vec3 from = getEyePosition(), to = from.add(look.x * range, look.y * range, look.z * range);
        BlockHitResult nearest = BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x, to.y, to.z));
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(from.x, from.y, from.z), BlockPos.containing(to.x, to.y, to.z))) {
            if (level().getBlockState(pos).getShape(level(), pos, CollisionContext.of(this)).isEmpty()) continue;
            BlockHitResult hit = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1).clip(from, to, pos);
            if (hit != null && (nearest.getType() == HitResult.Type.MISS || hit.getLocation().distanceToSqr(from) < nearest.getLocation().distanceToSqr(from))) nearest = hit;
        }
        return nearest;
    }

    /**
     * Posts only the ITEM_AFTER_BLOCK phase and never lets the clicked block handle the use first,
     * unlike Minecraft, which tries the block before the item.
     */
    public InteractionResult useItemOn(BlockHitResult hit) {
        UseOnContext context = new UseOnContext(level(), this, mainHand, hit);
        UseItemOnBlockEvent event = NeoForge.EVENT_BUS.post(new UseItemOnBlockEvent(context, UseItemOnBlockEvent.UsePhase.ITEM_AFTER_BLOCK));
        return event.isCanceled() ? event.getCancellationResult() : mainHand.getItem().useOn(context);
    }

    public boolean destroyBlock(BlockPos pos) {
        Level level = level();
        BlockState state = level.getBlockState(pos);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        boolean harvest = !hasInfiniteMaterials() && state.canHarvestBlock(level, pos, this);
        state.getBlock().spawnDestroyByEntityParticles(level, this, pos, state);
        if (!state.getBlock().onDestroyedByPlayer(state, level, pos, this, mainHand, harvest, level.getFluidState(pos))) return false;
        if (harvest) {
            awardStat(Stats.BLOCK_MINED.get(state.getBlock()));
            causeFoodExhaustion(0.005f);
            Block.dropResources(state, level, pos, blockEntity, this, mainHand);
        }
        return true;
    }
}
