// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> MAINTAINS_FARMLAND = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("maintains_farmland"));
    public static final TagKey<Block> SNOW = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("snow"));

    private BlockTags() {}
}
