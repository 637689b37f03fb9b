// Stand-in for Minecraft's GrassColor.
package net.minecraft.world.level;

public final class GrassColor {
    private GrassColor() {}

    /**
     * Fixed value here; Minecraft's reads the loaded grass colormap.
     */
    public static int getDefaultColor() { return 0xFF91BD59; }
}
