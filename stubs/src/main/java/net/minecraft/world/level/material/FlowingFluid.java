// Stand-in for Minecraft's FlowingFluid.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    /**
     * Ignores falling, while Minecraft sets it on the source state's FALLING property.
     */
    public FluidState getSource(boolean falling) { return new FluidState(this, 8); }
}
