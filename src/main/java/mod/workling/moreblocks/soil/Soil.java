/*
 * Registers one block, with an item, for each pair of soil kind and shape, and holds the behaviour
 * those pieces share. The register step fills the lookup tables that piece, all, convert and every
 * conversion below rely on, so it must run first. Ticks, placement and trampling all end in
 * convert, which swaps a piece for the same shape of another kind and keeps the shape's
 * properties. The caller's covered flag forces a piece to count as buried whatever is above it.
 * Spreading reaches vanilla dirt and grass blocks as well as pieces and mixed slabs.
 */
package mod.workling.moreblocks.soil;

import com.tterrag.registrate.util.entry.BlockEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import mod.workling.foundation.data.WorklingRegistrate;
import mod.workling.moreblocks.WorklingMoreblocks;
import mod.workling.moreblocks.mixed.MixedSlabBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.SnowyBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.lighting.LightEngine;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.FarmlandWaterManager;

import org.jspecify.annotations.Nullable;

public final class Soil {
    private Soil() {
    }

    /**
     * Each constant's suffix is joined to a kind's id to build that piece's registry name.
     */
    public enum Form {
        SLAB("slab"),
        STAIRS("stairs"),
        VERTICAL_SLAB("vertical_slab");

        private final String suffix;

        Form(String suffix) {
            this.suffix = suffix;
        }

        public String suffix() {
            return this.suffix;
        }
    }

    /**
     * PIECES maps kind to form to entry for lookups; ALL keeps every entry in registration order.
     */
    private static final Map<SoilKind, Map<Form, BlockEntry<? extends Block>>> PIECES = new EnumMap<>(SoilKind.class);
    private static final List<BlockEntry<? extends Block>> ALL = new ArrayList<>();

    public static void register(WorklingRegistrate registrate) {
        for (SoilKind kind : SoilKind.values()) {
            Map<Form, BlockEntry<? extends Block>> forms = new EnumMap<>(Form.class);
            for (Form form : Form.values()) {
                // Names follow id_suffix: a kind with id "a" and VERTICAL_SLAB gives
                // "a_vertical_slab".
                String name = kind.id() + "_" + form.suffix();
                // The key is built before the block because the properties must carry it via setId
                // when the block is constructed inside create.
                ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, WorklingMoreblocks.asResource(name));
                var entry = registrate
                    .block(name, properties -> create(kind, form, key))
                    .item()
                    .build()
                    .register();
                forms.put(form, entry);
                ALL.add(entry);
            }
            PIECES.put(kind, forms);
        }
    }

    private static Block create(SoilKind kind, Form form, ResourceKey<Block> key) {
        // Starts from a legacy copy of the kind's base block properties, so the piece inherits its
        // sound, strength and similar settings.
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.ofLegacyCopy(kind.base()).setId(key);
        boolean farmland = kind == SoilKind.FARMLAND;
        return switch (form) {
            // Farmland gets its own subclasses, which add the MOISTURE property and trampling;
            // every other kind uses the generic class with its kind passed in.
            case SLAB -> farmland ? new FarmlandSlabBlock(properties) : new SoilSlabBlock(kind, properties);
            case STAIRS -> farmland ? new FarmlandStairBlock(properties) : new SoilStairBlock(kind, properties);
            case VERTICAL_SLAB -> farmland
                ? new FarmlandVerticalSlabBlock(properties)
                : new SoilVerticalSlabBlock(kind, properties);
        };
    }

    public static List<BlockEntry<? extends Block>> all() {
        // A read-only view of the live list, not a copy, so it shows entries added by later
        // register calls.
        return Collections.unmodifiableList(ALL);
    }

    public static Block piece(SoilKind kind, Form form) {
        // Fails with a NullPointerException if register has not run for this kind, and the entry's
        // get needs the block to be registered already.
        return PIECES.get(kind).get(form).get();
    }

    public static @Nullable SoilKind kindOf(BlockState state) {
        // Gives null for any block that is not a SoilPiece, so callers can pass arbitrary states.
        return state.getBlock() instanceof SoilPiece piece ? piece.kind() : null;
    }

    public static Form formOf(BlockState state) {
        // Unlike kindOf this casts without checking, so a non-piece state throws
        // ClassCastException.
        return ((SoilPiece)state.getBlock()).form();
    }

    public static BlockState convert(BlockState piece, SoilKind to) {
        // Takes the same form of the target kind, then copies each source property the target also
        // has. A waterlogged top farmland slab becomes a waterlogged top dirt slab, and MOISTURE
        // is dropped because only the farmland classes add it.
        BlockState target = piece(to, formOf(piece)).defaultBlockState();
        for (Property<?> property : piece.getProperties()) {
            target = copy(piece, target, property);
        }

        return target;
    }

    /**
     * The type parameter ties the property to its value type so setValue compiles for a wildcard
     * Property.
     */
    private static <T extends Comparable<T>> BlockState copy(BlockState from, BlockState to, Property<T> property) {
        return to.hasProperty(property) ? to.setValue(property, from.getValue(property)) : to;
    }

    public static boolean topExposed(BlockState piece) {
        // Only a SlabBlock whose TYPE is BOTTOM counts as covered on top; any block that is not a
        // SlabBlock, and top or double slabs, count as exposed.
        return !(piece.getBlock() instanceof SlabBlock) || piece.getValue(SlabBlock.TYPE) != SlabType.BOTTOM;
    }

    private static boolean waterlogged(BlockState piece) {
        // States without a WATERLOGGED property count as dry instead of throwing.
        return piece.hasProperty(BlockStateProperties.WATERLOGGED) && piece.getValue(BlockStateProperties.WATERLOGGED);
    }

    public static boolean canStayAlive(BlockState state, LevelReader level, BlockPos pos, boolean covered) {
        // Being forced covered or waterlogged kills the piece before anything above is looked at.
        if (covered || waterlogged(state)) {
            return false;
        }

        // A piece whose top is hidden has nothing above it to block light, so it always survives.
        if (!topExposed(state)) {
            return true;
        }

        BlockPos above = pos.above();
        BlockState aboveState = level.getBlockState(above);
        // A single snow layer lets it survive even though the light test below might refuse it.
        if (aboveState.is(Blocks.SNOW) && aboveState.getValue(SnowLayerBlock.LAYERS) == 1) {
            return true;
        }

        if (aboveState.getFluidState().isFull()) {
            return false;
        }

        // Light dampening is measured as if a vanilla grass block sat under the same neighbour;
        // only full dampening, 15, kills it.
        return LightEngine.getLightDampeningInto(
            Blocks.GRASS_BLOCK.defaultBlockState(), aboveState, Direction.UP, aboveState.getLightDampening()
        ) < 15;
    }

    public static boolean canPropagate(BlockState state, LevelReader level, BlockPos pos, boolean covered) {
        // Spreading also needs no water above, but that test applies only when the top is exposed.
        return canStayAlive(state, level, pos, covered)
            && (!topExposed(state) || !level.getFluidState(pos.above()).is(FluidTags.WATER));
    }

    /**
     * Checks, in order: forced cover, hidden top, then a solid block above. Farmland counts a
     * solid block as cover unless it is tagged MAINTAINS_FARMLAND, and other kinds are spared only
     * by fence gates.
     */
    public static boolean coveredBySolid(BlockState piece, BlockGetter level, BlockPos pos, boolean covered) {
        if (covered) {
            return true;
        }
        if (!topExposed(piece)) {
            return false;
        }

        BlockState above = level.getBlockState(pos.above());
        if (!above.isSolid()) {
            return false;
        }
        if (kindOf(piece) == SoilKind.FARMLAND) {
            return !above.is(BlockTags.MAINTAINS_FARMLAND);
        }
        return !(above.getBlock() instanceof FenceGateBlock);
    }

    /**
     * Changes to the ticking piece go through set, so the caller decides how its new state is
     * stored; neighbours changed by spreading are written straight to the level.
     */
    public static void randomTick(
        BlockState piece, ServerLevel level, BlockPos pos, RandomSource random, Consumer<BlockState> set, boolean covered
    ) {
        SoilKind kind = kindOf(piece);
        if (kind == null) {
            return;
        }

        if (kind.spreads()) {
            if (!canStayAlive(piece, level, pos, covered)) {
                // The piece turns to dirt only when neighbours within one block are loaded; either
                // way a dying piece does not spread.
                if (level.isAreaLoaded(pos, 1)) {
                    set.accept(convert(piece, SoilKind.DIRT));
                }
                return;
            }

            // Radius 3 covers every spread target, which can lie up to 3 blocks below.
            if (!level.isAreaLoaded(pos, 3)) {
                return;
            }

            // Light is read above the piece when its top is exposed and at its own position
            // otherwise, and must be at least 9.
            if (level.getMaxLocalRawBrightness(topExposed(piece) ? pos.above() : pos) >= 9) {
                for (int i = 0; i < 4; i++) {
                    // Four tries, each at an offset of -1..1 on x and z and -3..1 on y.
                    spreadTo(kind, level, pos.offset(random.nextInt(3) - 1, random.nextInt(5) - 3, random.nextInt(3) - 1));
                }
            }
        } else if (kind == SoilKind.DIRT) {
            if (!level.isAreaLoaded(pos, 3)) {
                return;
            }

            takeGrass(piece, level, pos, random, set, covered);
        } else if (kind == SoilKind.FARMLAND) {
            moisture(piece, level, pos, set, covered);
        }
    }

    private static void spreadTo(SoilKind kind, ServerLevel level, BlockPos target) {
        BlockState state = level.getBlockState(target);
        if (state.is(Blocks.DIRT)) {
            // Any spreading kind other than GRASS turns vanilla dirt into mycelium; SNOWY follows
            // whether snow sits on the target.
            BlockState grass = (kind == SoilKind.GRASS ? Blocks.GRASS_BLOCK : Blocks.MYCELIUM).defaultBlockState();
            if (canPropagate(grass, level, target, false)) {
                level.setBlockAndUpdate(target, grass.setValue(
                    SnowyBlock.SNOWY,
                    level.getBlockState(target.above()).is(BlockTags.SNOW)
                ));
            }
        } else if (kindOf(state) == SoilKind.DIRT) {
            BlockState grass = convert(state, kind);
            if (canPropagate(grass, level, target, false)) {
                level.setBlockAndUpdate(target, grass);
            }
        } else if (level.getBlockEntity(target) instanceof MixedSlabBlockEntity mixed) {
            mixed.spreadInto(kind);
        }
    }

    private static void takeGrass(
        BlockState piece, ServerLevel level, BlockPos pos, RandomSource random, Consumer<BlockState> set, boolean covered
    ) {
        for (int i = 0; i < 4; i++) {
            // The y offset runs -1..3, so sources are looked for up to three blocks above and one
            // below, the mirror of the spread range.
            BlockPos source = pos.offset(random.nextInt(3) - 1, random.nextInt(5) - 1, random.nextInt(3) - 1);
            BlockState sourceState = level.getBlockState(source);
            SoilKind kind = sourceState.is(Blocks.GRASS_BLOCK)
                ? SoilKind.GRASS
                : sourceState.is(Blocks.MYCELIUM) ? SoilKind.MYCELIUM : null;
            // Only vanilla grass and mycelium blocks seed a dirt piece, and they must be alive
            // themselves with light of at least 9 above.
            if (kind != null && canStayAlive(sourceState, level, source, false) && level.getMaxLocalRawBrightness(source.above()) >= 9) {
                BlockState grass = convert(piece, kind);
                // The first source whose kind can live at this spot converts the piece and ends
                // the search; up to four tries per tick.
                if (canPropagate(grass, level, pos, covered)) {
                    set.accept(grass);
                    return;
                }
            }
        }
    }

    private static void moisture(BlockState piece, ServerLevel level, BlockPos pos, Consumer<BlockState> set, boolean covered) {
        int moisture = piece.getValue(BlockStateProperties.MOISTURE);
        // Wet means not forced covered and either water nearby or, with an exposed top, rain
        // falling just above.
        boolean wet = !covered && (nearWater(level, pos) || topExposed(piece) && level.isRainingAt(pos.above()));
        if (!wet) {
            // Dry soil loses one level per tick, for example 3 to 2; at 0 it turns to dirt unless
            // something tagged MAINTAINS_FARMLAND sits on an exposed top.
            if (moisture > 0) {
                set.accept(piece.setValue(BlockStateProperties.MOISTURE, moisture - 1));
            } else if (topExposed(piece) && !covered && level.getBlockState(pos.above()).is(BlockTags.MAINTAINS_FARMLAND)) {
                // Plants on this soil keep it tillable.
            } else {
                set.accept(convert(piece, SoilKind.DIRT));
            }
        } else if (moisture < 7) {
            // Any wet tick raises moisture straight to the maximum 7, from any lower value.
            set.accept(piece.setValue(BlockStateProperties.MOISTURE, 7));
        }
    }

    private static boolean nearWater(LevelReader level, BlockPos pos) {
        // Scans a 9 by 2 by 9 box: up to four blocks sideways, at the soil's level or one above.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-4, 0, -4), pos.offset(4, 1, 4))) {
            if (level.getFluidState(p).is(FluidTags.WATER)) {
                return true;
            }
        }
        // Water tickets registered with NeoForge count as nearby water as well.
        return FarmlandWaterManager.hasBlockWaterTicket(level, pos);
    }

    public static @Nullable BlockState placed(@Nullable BlockState state, Level level, BlockPos pos) {
        // A null placement state passes through unchanged.
        if (state == null) {
            return null;
        }

        SoilKind kind = kindOf(state);
        // A piece placed under a solid block turns to dirt immediately if its kind reverts under
        // solids.
        if (kind != null && kind.revertsUnderSolid() && coveredBySolid(state, level, pos, false)) {
            return convert(state, SoilKind.DIRT);
        }

        return state;
    }

    public static void tick(BlockState state, ServerLevel level, BlockPos pos) {
        SoilKind kind = kindOf(state);
        // The same cover check as at placement, but here the dirt state is written straight to the
        // level.
        if (kind != null && kind.revertsUnderSolid() && coveredBySolid(state, level, pos, false)) {
            level.setBlockAndUpdate(pos, convert(state, SoilKind.DIRT));
        }
    }

    public static void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // A one-in-ten chance per call; particles start 1.1 above the base for an exposed top and
        // 0.6 when a bottom slab hides it.
        if (kindOf(state) == SoilKind.MYCELIUM && random.nextInt(10) == 0) {
            level.addParticle(
                ParticleTypes.MYCELIUM,
                pos.getX() + random.nextDouble(),
                pos.getY() + (topExposed(state) ? 1.1 : 0.6),
                pos.getZ() + random.nextDouble(),
                0.0,
                0.0,
                0.0
            );
        }
    }

    public static void trample(BlockState state, Level level, BlockPos pos, Entity entity, double fallDistance) {
        // Only on the server, and only when the NeoForge trample hook returns true, does the piece
        // become dirt of the same shape and emit a BLOCK_CHANGE event for the entity.
        if (level instanceof ServerLevel serverLevel && CommonHooks.onFarmlandTrample(
            serverLevel, pos, state, fallDistance, entity
        )) {
            BlockState dirt = convert(state, SoilKind.DIRT);
            level.setBlockAndUpdate(pos, dirt);
            level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(entity, dirt));
        }
    }
}
