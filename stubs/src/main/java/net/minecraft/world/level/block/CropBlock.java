// Stand-in for Minecraft's CropBlock: planted only where its soil takes it, by default on farmland.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.TriState;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No age property or growth here, unlike Minecraft's CropBlock.
 */
public class CropBlock extends Block {
    public CropBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos below = context.getClickedPos().below();
        BlockState soil = context.getLevel().getBlockState(below);
        TriState decision = soil.getBlock().canSustainPlant(soil, context.getLevel(), below, Direction.UP, defaultBlockState());
        return (decision == TriState.DEFAULT ? soil.is(Blocks.FARMLAND) : decision == TriState.TRUE) ? defaultBlockState() : null;
    }
}
