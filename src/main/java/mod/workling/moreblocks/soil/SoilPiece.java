package mod.workling.moreblocks.soil;

/**
 * A stair, slab or vertical-slab piece of one of the soil blocks, exposing
 * its soil kind and its shape (see {@link Soil}).
 */
public interface SoilPiece {
    SoilKind kind();
    /**
     * Fixed per block class: SLAB, STAIRS or VERTICAL_SLAB.
     */
    Soil.Form form();
}
