/*
 * Lists the soil blocks that get piece variants, pairing each with a string id and a lazily
 * fetched vanilla block, and gives flags that the piece blocks read to decide random ticking and
 * neighbour-triggered ticks.
 */
package mod.workling.moreblocks.soil;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public enum SoilKind {
    GRASS("grass", () -> Blocks.GRASS_BLOCK),
    PODZOL("podzol", () -> Blocks.PODZOL),
    MYCELIUM("mycelium", () -> Blocks.MYCELIUM),
    DIRT("dirt", () -> Blocks.DIRT),
    COARSE_DIRT("coarse_dirt", () -> Blocks.COARSE_DIRT),
    ROOTED_DIRT("rooted_dirt", () -> Blocks.ROOTED_DIRT),
    DIRT_PATH("dirt_path", () -> Blocks.DIRT_PATH),
    FARMLAND("farmland", () -> Blocks.FARMLAND);

    private final String id;
    /**
     * Kept as a supplier so the vanilla Blocks field is read only when base() is called, not when
     * the enum is initialised.
     */
    private final Supplier<Block> base;

    SoilKind(String id, Supplier<Block> base) {
        this.id = id;
        this.base = base;
    }

    public String id() {
        return id;
    }

    public Block base() {
        return base.get();
    }

    public boolean spreads() {
        return this == GRASS || this == MYCELIUM;
    }

    public boolean revertsUnderSolid() {
        return this == DIRT_PATH || this == FARMLAND;
    }

    /**
     * True for grass, mycelium, dirt and farmland. Podzol, coarse dirt, rooted dirt and dirt path
     * get no random ticks.
     */
    public boolean ticks() {
        return spreads() || this == DIRT || this == FARMLAND;
    }
}
