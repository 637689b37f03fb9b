// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB move(double dx, double dy, double dz) { return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz); }
    public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }
    public double getSize() { return (maxX - minX + maxY - minY + maxZ - minZ) / 3.0; }
    public double getYsize() { return maxY - minY; }
    public double min(Direction.Axis axis) { return axis.choose(minX, minY, minZ); }
    public double max(Direction.Axis axis) { return axis.choose(maxX, maxY, maxZ); }

    /**
     * Tests this box as given and uses pos only to fill the hit result, while Minecraft's clip
     * moves its boxes by pos first.
     */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        double enter = 0, exit = 1;
        Direction face = null;
        for (Direction.Axis axis : Direction.Axis.values()) {
            double start = axis.choose(from.x, from.y, from.z), delta = axis.choose(to.x, to.y, to.z) - start;
            if (Math.abs(delta) < 1.0E-9) {
                if (start < min(axis) || start > max(axis)) return null;
                continue;
            }
            double near = ((delta > 0 ? min(axis) : max(axis)) - start) / delta, far = ((delta > 0 ? max(axis) : min(axis)) - start) / delta;
            if (near > enter) {
                enter = near;
                face = Direction.fromAxisAndDirection(axis, delta > 0 ? Direction.AxisDirection.NEGATIVE : Direction.AxisDirection.POSITIVE);
            }
            exit = Math.min(exit, far);
            if (enter > exit) return null;
        }
        return face == null ? null : new BlockHitResult(from.add((to.x - from.x) * enter, (to.y - from.y) * enter, (to.z - from.z) * enter), face, pos, false);
    }
}
