// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid();
    public static final FlowingFluid WATER = new FlowingFluid();

    static { FluidTags.WATER.bind(WATER); }

    private Fluids() {}
}
