// Stand-in for Minecraft's CollisionContext.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public record CollisionContext(Entity entity) {
    public static CollisionContext empty() { return new CollisionContext(null); }
    public static CollisionContext of(Entity entity) { return new CollisionContext(entity); }
}
