// Stand-in for Minecraft's LightEngine.
package net.minecraft.world.level.lighting;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class LightEngine {
    private LightEngine() {}

    public static int getLightDampeningInto(BlockState from, BlockState to, Direction direction, int dampening) {
        // Needs each shape's bounds to fill its face on its own, while Minecraft gives 16 when the
        // two faces together cover it.
        return fullFace(from.getOcclusionShape(), direction) && fullFace(to.getOcclusionShape(), direction.getOpposite()) ? 16 : dampening;
    }

    private static boolean fullFace(VoxelShape shape, Direction face) {
        if (shape.isEmpty()) return false;
        AABB box = shape.bounds();
        for (Direction.Axis axis : Direction.Axis.values()) {
            boolean reachesFace = face.getAxisDirection() == Direction.AxisDirection.POSITIVE ? box.max(axis) >= 1 : box.min(axis) <= 0;
            if (axis == face.getAxis() ? !reachesFace : box.min(axis) > 0 || box.max(axis) < 1) return false;
        }
        return true;
    }
}
