package mod.workling.moreblocks.soil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.TriState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Farmland stair. It adds MOISTURE (0 to 7) and the farmland rules on top of the soil stair.
 */
public class FarmlandStairBlock extends SoilStairBlock {
    public FarmlandStairBlock(BlockBehaviour.Properties properties) {
        super(SoilKind.FARMLAND, properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        // Soil.moisture reads and sets MOISTURE, so without this property those calls would throw.
        builder.add(BlockStateProperties.MOISTURE);
    }

    @Override
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, double fallDistance) {
        // Trampling may turn the block into dirt first. Super still runs the normal fall handling
        // for the entity.
        Soil.trample(state, level, pos, entity, fallDistance);
        super.fallOn(level, state, pos, entity, fallDistance);
    }

    @Override
    public TriState canSustainPlant(
        BlockState state, BlockGetter level, BlockPos soilPosition, Direction facing, BlockState plant
    ) {
        // Only a bottom SlabBlock hides the top (Soil.topExposed), so plants are refused only for
        // that shape. Every other shape takes them: DEFAULT would leave them to the
        // plant's own rule, under which a crop takes only the vanilla farmland block.
        return Soil.topExposed(state) ? TriState.TRUE : TriState.FALSE;
    }

    @Override
    public boolean isFertile(BlockState state, BlockGetter level, BlockPos pos) {
        // Fertile while any moisture remains, meaning 1 to 7.
        return state.getValue(BlockStateProperties.MOISTURE) > 0;
    }
}
