// Stand-in for Minecraft's BlockStateModelPart.
package net.minecraft.client.renderer.block.dispatch;

public record BlockStateModelPart(String name) {}
