// Stand-in for Minecraft's Explosion, handed to explosion resistance.
package net.minecraft.world.level;

/**
 * No members here, unlike Minecraft's Explosion.
 */
public interface Explosion {}
