// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public record MapColor(int id, int col) {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor GRASS = new MapColor(1, 0x7FB238);
    public static final MapColor WOOD = new MapColor(13, 0x8F7748);
    public static final MapColor STONE = new MapColor(11, 0x707070);
    public static final MapColor WATER = new MapColor(12, 0x4040FF);
    public static final MapColor DIRT = new MapColor(10, 0x976D4D);
    public static final MapColor SNOW = new MapColor(8, 0xFFFFFF);
    public static final MapColor PLANT = new MapColor(7, 0x007C00);
    public static final MapColor SAND = new MapColor(2, 0xF7E9A3);
    public static final MapColor COLOR_ORANGE = new MapColor(15, 0xD87F33);
    public static final MapColor COLOR_PURPLE = new MapColor(24, 0x7F3FB2);
    public static final MapColor COLOR_BLACK = new MapColor(29, 0x191919);
    public static final MapColor TERRACOTTA_WHITE = new MapColor(36, 0xD1B1A1);
}
