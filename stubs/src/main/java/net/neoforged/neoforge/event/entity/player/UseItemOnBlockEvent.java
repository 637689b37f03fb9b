// Stand-in for NeoForge's UseItemOnBlockEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class UseItemOnBlockEvent extends Event implements ICancellableEvent {
    private final UseOnContext context;
    private final UsePhase phase;
    private InteractionResult result = InteractionResult.PASS;

    public UseItemOnBlockEvent(UseOnContext context, UsePhase phase) {
        this.context = context;
        this.phase = phase;
    }

    public UseOnContext getUseOnContext() { return context; }
    public UsePhase getUsePhase() { return phase; }
    public InteractionResult getCancellationResult() { return result; }

    public void cancelWithResult(InteractionResult result) {
        setCanceled(true);
        this.result = result;
    }

    /**
     * Only ITEM_AFTER_BLOCK here; NeoForge also has the ITEM_BEFORE_BLOCK and BLOCK phases.
     */
    public enum UsePhase { ITEM_AFTER_BLOCK }
}
