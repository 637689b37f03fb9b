// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.resources.model.ModelManager;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final ModelManager modelManager = new ModelManager();
    private final BlockColors blockColors = new BlockColors();

    private Minecraft() {}

    /**
     * Never null here, unlike Minecraft's before the client starts.
     */
    public static Minecraft getInstance() { return INSTANCE; }
    public ModelManager getModelManager() { return modelManager; }
    public BlockColors getBlockColors() { return blockColors; }
}
