// Stand-in for Minecraft's ModelManager.
package net.minecraft.client.resources.model;

public final class ModelManager {
    private final BlockStateModelSet blockStateModelSet = new BlockStateModelSet();

    public BlockStateModelSet getBlockStateModelSet() { return blockStateModelSet; }
}
