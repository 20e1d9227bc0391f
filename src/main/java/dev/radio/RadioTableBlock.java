/*
 * A furniture block that spans three cells in a row: a left, a center and a right section, laid
 * out toward the direction each method calls right. The RIGHT and CENTER flags on each state say
 * which section it is. m_5573_ checks the two extra cells, and m_6402_ writes all three sections
 * and schedules a tick on each. m_7417_ and m_5707_ take the other sections away when one goes.
 * Each tick runs refreshTable, which reads the radios standing on the sections and gives every
 * section the same LIT and COLOR. Older two-cell tables, a left section directly beside a right
 * one, are still recognised when sections are matched, removed or refreshed.
 */
package dev.radio;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class RadioTableBlock extends Block {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * RIGHT and CENTER together encode the section: both false is the left, CENTER true is the
     * center whatever RIGHT holds, and RIGHT alone is the right; see partIndex.
     */
    public static final BooleanProperty RIGHT = BooleanProperty.m_61465_("right");
    public static final BooleanProperty CENTER = BooleanProperty.m_61465_("center");
    /**
     * After placement, LIT and COLOR change only through updateSection, which gives every section
     * of one table the same values.
     */
    public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");
    public static final EnumProperty<RadioLedColor> COLOR = EnumProperty.m_61587_("color", RadioLedColor.class);

    /**
     * North-facing shapes in sixteenths: every section has the top slab (y 13 to 16) and the frame
     * under it (y 11.5 to 13). The left section adds legs near x 1.25 to 3.75 and the right
     * section adds legs near x 12.25 to 14.75, so the center has no legs.
     */
    private static final VoxelShape LEFT_NORTH = Shapes.m_83124_(
            Block.m_49796_(0.0, 13.0, 1.0, 16.0, 16.0, 15.0),
            Block.m_49796_(0.75, 11.5, 1.25, 15.25, 13.0, 14.75),
            Block.m_49796_(1.25, 0.0, 1.75, 3.75, 11.5, 4.25),
            Block.m_49796_(1.25, 0.0, 11.75, 3.75, 11.5, 14.25)
    );

    private static final VoxelShape CENTER_NORTH = Shapes.m_83110_(
            Block.m_49796_(0.0, 13.0, 1.0, 16.0, 16.0, 15.0),
            Block.m_49796_(0.75, 11.5, 1.25, 15.25, 13.0, 14.75)
    );

    private static final VoxelShape RIGHT_NORTH = Shapes.m_83124_(
            Block.m_49796_(0.0, 13.0, 1.0, 16.0, 16.0, 15.0),
            Block.m_49796_(0.75, 11.5, 1.25, 15.25, 13.0, 14.75),
            Block.m_49796_(12.25, 0.0, 1.75, 14.75, 11.5, 4.25),
            Block.m_49796_(12.25, 0.0, 11.75, 14.75, 11.5, 14.25)
    );

    /**
     * Each further facing is the previous one passed through rotateClockwise once more, so east is
     * one turn from north, south two and west three.
     */
    private static final VoxelShape LEFT_EAST = rotateClockwise(LEFT_NORTH);
    private static final VoxelShape LEFT_SOUTH = rotateClockwise(LEFT_EAST);
    private static final VoxelShape LEFT_WEST = rotateClockwise(LEFT_SOUTH);
    private static final VoxelShape CENTER_EAST = rotateClockwise(CENTER_NORTH);
    private static final VoxelShape CENTER_SOUTH = rotateClockwise(CENTER_EAST);
    private static final VoxelShape CENTER_WEST = rotateClockwise(CENTER_SOUTH);
    private static final VoxelShape RIGHT_EAST = rotateClockwise(RIGHT_NORTH);
    private static final VoxelShape RIGHT_SOUTH = rotateClockwise(RIGHT_EAST);
    private static final VoxelShape RIGHT_WEST = rotateClockwise(RIGHT_SOUTH);

    public RadioTableBlock(BlockBehaviour.Properties properties) {
        super(properties.m_60955_());
        // The default state is an unlit left section facing north with RED, and placement keeps
        // that COLOR.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(RIGHT, false)
                .m_61124_(CENTER, false)
                .m_61124_(LIT, false)
                .m_61124_(COLOR, RadioLedColor.RED));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, RIGHT, CENTER, LIT, COLOR);
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        // The table faces opposite the context's direction, and its other two cells lie one and
        // two steps toward right from the m_8083_ position.
        Direction facing = context.m_8125_().m_122424_();
        Direction right = facing.m_122427_();
        BlockPos centerPos = context.m_8083_().m_121945_(right);
        BlockPos rightPos = context.m_8083_().m_5484_(right, 2);
        // Only the two extra cells are tested here; if either fails, null is returned instead of a
        // state.
        if (canPlaceSection(context, centerPos) && canPlaceSection(context, rightPos)) {
            return this.m_49966_()
                    .m_61124_(FACING, facing)
                    .m_61124_(RIGHT, false)
                    .m_61124_(CENTER, false)
                    .m_61124_(LIT, false);
        }
        return null;
    }

    private static boolean canPlaceSection(BlockPlaceContext context, BlockPos pos) {
        // A cell passes only when all four tests hold: m_151570_ is false for it, m_61937_ of the
        // m_6857_ object accepts it, the state already there accepts this context, and the player,
        // if there is one, accepts it through m_36204_. With a null player the last test is
        // skipped.
        var player = context.m_43723_();
        return !context.m_43725_().m_151570_(pos)
                && context.m_43725_().m_6857_().m_61937_(pos)
                && context.m_43725_().m_8055_(pos).m_60629_(context)
                && (player == null || player.m_36204_(pos, context.m_43719_(), context.m_43722_()));
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        if (level.f_46443_) {
            return;
        }
        Direction right = state.m_61143_(FACING).m_122427_();
        // The three states differ only in the section flags, so they share the placed FACING, LIT
        // and COLOR.
        BlockState left = state.m_61124_(RIGHT, false).m_61124_(CENTER, false);
        BlockState center = state.m_61124_(RIGHT, false).m_61124_(CENTER, true);
        BlockState rightState = state.m_61124_(RIGHT, true).m_61124_(CENTER, false);
        BlockPos centerPos = pos.m_121945_(right);
        BlockPos rightPos = pos.m_5484_(right, 2);
        int flags = 19;
        // All three cells are written before any tick is queued, so the one-tick refreshes find a
        // complete row rather than a legacy pair or a broken one.
        level.m_7731_(pos, left, flags);
        level.m_7731_(centerPos, center, flags);
        level.m_7731_(rightPos, rightState, flags);
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_186460_(pos, this, 1);
            serverLevel.m_186460_(centerPos, this, 1);
            serverLevel.m_186460_(rightPos, this, 1);
        }
    }

    /**
     * Turns this section into air when the section expected next to it is no longer a matching part,
     * except for the older layout made of only a left and a right section.
     */
    @Override
    public BlockState m_7417_(
            BlockState state,
            Direction direction,
            BlockState otherState,
            LevelAccessor level,
            BlockPos currentPos,
            BlockPos otherPos
    ) {
        int index = partIndex(state);
        Direction right = state.m_61143_(FACING).m_122427_();
        // neighborIndex is the section expected on the touched side: one more toward right, one
        // less toward the opposite side. Any other side, or a step past either end, leaves -1, and
        // the state is handed to super.
        int neighborIndex = -1;
        if (direction == right && index < 2) {
            neighborIndex = index + 1;
        } else if (direction == right.m_122424_() && index > 0) {
            neighborIndex = index - 1;
        }

        if (neighborIndex >= 0 && !isMatchingPart(otherState, state.m_61143_(FACING), neighborIndex)) {
            // A left next to a right, or a right next to a left, is a legacy pair and survives.
            // For example, a left (0) expects 1 on its right, finds a right (2) and is kept. A
            // center always becomes air when a side neighbor fails to match, and a different
            // FACING counts as no match.
            boolean legacyPairSplit = (index == 0 && neighborIndex == 1 && isMatchingPart(otherState, state.m_61143_(FACING), 2))
                    || (index == 2 && neighborIndex == 1 && isMatchingPart(otherState, state.m_61143_(FACING), 0));
            if (!legacyPairSplit) {
                return Blocks.f_50016_.m_49966_();
            }
        }

        return super.m_7417_(state, direction, otherState, level, currentPos, otherPos);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            // The row is walked from its left cell. If the next cell holds a right section, the
            // table is a legacy pair at offsets 0 and 1 with indices 0 and 2. Otherwise it has
            // offsets 0 to 2 with indices 0, 1 and 2.
            BlockPos left = findLeftPosition(level, pos, state);
            Direction facing = state.m_61143_(FACING);
            Direction right = facing.m_122427_();
            BlockState potentialSecondPart = level.m_8055_(left.m_121945_(right));
            boolean legacyPair = isMatchingPart(potentialSecondPart, facing, 2);
            int partCount = legacyPair ? 2 : 3;
            for (int i = 0; i < partCount; i++) {
                BlockPos partPos = left.m_5484_(right, i);
                // The cell being broken is skipped and left to super. Only cells that still match
                // are removed, so an unrelated block in the row is never touched.
                if (!partPos.equals(pos)) {
                    BlockState partState = level.m_8055_(partPos);
                    int expectedIndex = legacyPair ? (i == 0 ? 0 : 2) : i;
                    if (isMatchingPart(partState, facing, expectedIndex)) {
                        level.m_7731_(partPos, Blocks.f_50016_.m_49966_(), 50);
                        level.m_5898_(player, 2001, partPos, Block.m_49956_(partState));
                    }
                }
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.m_6807_(state, level, pos, oldState, movedByPiston);
        // No tick is queued when the old state was already this block, such as a change made by
        // updateSection, so a refresh does not queue another one here.
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel && !oldState.m_60713_(this)) {
            serverLevel.m_186460_(pos, this, 1);
        }
    }

    @Override
    public void m_6861_(
            BlockState state,
            Level level,
            BlockPos pos,
            Block neighborBlock,
            BlockPos neighborPos,
            boolean movedByPiston
    ) {
        super.m_6861_(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        // Any neighbor change queues a refresh one tick later instead of refreshing at once.
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            serverLevel.m_186460_(pos, this, 1);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        refreshTable(level, pos);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        int index = partIndex(state);
        return switch (state.m_61143_(FACING)) {
            case EAST -> index == 0 ? LEFT_EAST : index == 1 ? CENTER_EAST : RIGHT_EAST;
            case SOUTH -> index == 0 ? LEFT_SOUTH : index == 1 ? CENTER_SOUTH : RIGHT_SOUTH;
            case WEST -> index == 0 ? LEFT_WEST : index == 1 ? CENTER_WEST : RIGHT_WEST;
            default -> index == 0 ? LEFT_NORTH : index == 1 ? CENTER_NORTH : RIGHT_NORTH;
        };
    }

    @Override
    public boolean m_6104_(BlockState state, BlockState adjacentState, Direction side) {
        // Uses the same neighborIndex rule as m_7417_. It returns true only for a side touching
        // the expected section of the same table or a legacy partner; every other side goes to
        // super.
        int index = partIndex(state);
        Direction right = state.m_61143_(FACING).m_122427_();
        int neighborIndex = -1;
        if (side == right && index < 2) {
            neighborIndex = index + 1;
        } else if (side == right.m_122424_() && index > 0) {
            neighborIndex = index - 1;
        }
        if (neighborIndex >= 0 && isMatchingPart(adjacentState, state.m_61143_(FACING), neighborIndex)) {
            return true;
        }
        // Older placements could contain only the left and right sections; keep that pair connected.
        if (side == right && index == 0 && isMatchingPart(adjacentState, state.m_61143_(FACING), 2)) {
            return true;
        }
        if (side == right.m_122424_() && index == 2 && isMatchingPart(adjacentState, state.m_61143_(FACING), 0)) {
            return true;
        }
        return super.m_6104_(state, adjacentState, side);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only FACING turns, while RIGHT and CENTER are kept.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    private static VoxelShape rotateClockwise(VoxelShape source) {
        // A lambda cannot reassign a local variable, so a one-element array holds the union built
        // so far.
        VoxelShape[] result = new VoxelShape[]{Shapes.m_83040_()};
        // The visitor's coordinates are scaled by 16 back to the units of the boxes above, then
        // (x, z) becomes (16 − z, x). For example, the north slab x 0–16, z 1–15 becomes x 1–15, z
        // 0–16, and the leg x 1.25–3.75, z 1.75–4.25 becomes x 11.75–14.25, z 1.25–3.75.
        source.m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> result[0] = Shapes.m_83110_(
                result[0],
                Block.m_49796_(16.0 - maxZ * 16.0, minY * 16.0, minX * 16.0, 16.0 - minZ * 16.0, maxY * 16.0, maxX * 16.0)
        ));
        return result[0];
    }

    private static int partIndex(BlockState state) {
        // CENTER is checked first, so a state with both flags set counts as the center (1).
        if (state.m_61143_(CENTER)) {
            return 1;
        }
        return state.m_61143_(RIGHT) ? 2 : 0;
    }

    private static BlockPos findLeftPosition(LevelAccessor level, BlockPos anyPos, BlockState state) {
        // A left section is its own left cell. A right section first looks one step back for a
        // left section, which means a legacy pair. Otherwise any section steps back index cells:
        // one for a center, two for a right in a full row. The result is not verified, so callers
        // test it with isMatchingPart.
        int index = partIndex(state);
        if (index == 0) {
            return anyPos;
        }
        Direction left = state.m_61143_(FACING).m_122428_();
        if (index == 2) {
            BlockPos possibleLeft = anyPos.m_121945_(left);
            if (isMatchingPart(level.m_8055_(possibleLeft), state.m_61143_(FACING), 0)) {
                return possibleLeft;
            }
        }
        return anyPos.m_5484_(left, index);
    }

    private static boolean isMatchingPart(BlockState state, Direction facing, int expectedIndex) {
        // The block check runs first, so FACING and the flags are read only from states of this
        // block, which have those properties.
        return state.m_60734_() instanceof RadioTableBlock
                && state.m_61143_(FACING) == facing
                && partIndex(state) == expectedIndex;
    }

    public static void scheduleBelow(ServerLevel level, BlockPos radioPos) {
        // The table cell is the one under the radio. A tick is queued there instead of refreshing
        // at once, as refreshBelow does.
        BlockPos tablePos = radioPos.m_7495_();
        BlockState tableState = level.m_8055_(tablePos);
        if (tableState.m_60734_() instanceof RadioTableBlock table) {
            level.m_186460_(tablePos, table, 1);
        }
    }

    public static void refreshBelow(ServerLevel level, BlockPos radioPos) {
        BlockPos tablePos = radioPos.m_7495_();
        if (level.m_8055_(tablePos).m_60734_() instanceof RadioTableBlock) {
            refreshTable(level, tablePos);
        }
    }

    public static void refreshTable(ServerLevel level, BlockPos anySectionPos) {
        BlockState anyState = level.m_8055_(anySectionPos);
        if (!(anyState.m_60734_() instanceof RadioTableBlock)) {
            return;
        }
        Direction facing = anyState.m_61143_(FACING);
        Direction right = facing.m_122427_();
        BlockPos left = findLeftPosition(level, anySectionPos, anyState);
        BlockPos center = left.m_121945_(right);
        BlockPos rightPos = left.m_5484_(right, 2);
        BlockState leftState = level.m_8055_(left);
        BlockState centerState = level.m_8055_(center);
        BlockState rightState = level.m_8055_(rightPos);

        // A left section with a right section in the very next cell is a legacy pair and is
        // refreshed on its own. Otherwise all three sections must match, and a broken row keeps
        // its old LIT and COLOR.
        if (isMatchingPart(leftState, facing, 0) && isMatchingPart(centerState, facing, 2)) {
            refreshLegacyPair(level, left, center, leftState, centerState);
            return;
        }
        if (!isMatchingPart(leftState, facing, 0)
                || !isMatchingPart(centerState, facing, 1)
                || !isMatchingPart(rightState, facing, 2)) {
            return;
        }

        RadioEntity leftRadio = radioAbove(level, left);
        RadioEntity centerRadio = radioAbove(level, center);
        RadioEntity rightRadio = radioAbove(level, rightPos);
        // The table is lit when any radio above is playing, and the first playing radio in left,
        // center, right order gives the color. For example, a stopped center radio and a playing
        // right radio give lit true and the right radio's ledColor.
        boolean lit = false;
        RadioEntity colorSource = null;
        for (RadioEntity radio : new RadioEntity[]{leftRadio, centerRadio, rightRadio}) {
            if (radio != null && radio.playing) {
                lit = true;
                colorSource = radio;
                break;
            }
        }
        // When none is playing, the first radio present in the same order gives the color. With no
        // radio at all, the left section's current COLOR is kept.
        if (colorSource == null) {
            for (RadioEntity radio : new RadioEntity[]{leftRadio, centerRadio, rightRadio}) {
                if (radio != null) {
                    colorSource = radio;
                    break;
                }
            }
        }
        RadioLedColor color = colorSource == null ? leftState.m_61143_(COLOR) : colorSource.ledColor;

        updateSection(level, left, leftState, lit, color);
        updateSection(level, center, centerState, lit, color);
        updateSection(level, rightPos, rightState, lit, color);
    }

    private static void refreshLegacyPair(
            ServerLevel level,
            BlockPos left,
            BlockPos rightPart,
            BlockState leftState,
            BlockState rightState
    ) {
        RadioEntity leftRadio = radioAbove(level, left);
        RadioEntity rightRadio = radioAbove(level, rightPart);
        boolean lit = (leftRadio != null && leftRadio.playing) || (rightRadio != null && rightRadio.playing);
        // The same order over two sections: a playing left radio, a playing right radio, any left
        // radio, then the right one, which may be null.
        RadioEntity colorSource = leftRadio != null && leftRadio.playing ? leftRadio
                : rightRadio != null && rightRadio.playing ? rightRadio
                : leftRadio != null ? leftRadio : rightRadio;
        RadioLedColor color = colorSource == null ? leftState.m_61143_(COLOR) : colorSource.ledColor;
        updateSection(level, left, leftState, lit, color);
        updateSection(level, rightPart, rightState, lit, color);
    }

    /**
     * Same as {@link #refreshTable(ServerLevel, BlockPos)}.
     */
    public static void refreshPair(ServerLevel level, BlockPos anySectionPos) {
        refreshTable(level, anySectionPos);
    }

    private static void updateSection(ServerLevel level, BlockPos pos, BlockState state, boolean lit, RadioLedColor color) {
        // The state is written only when LIT or COLOR actually differs, so refreshing an unchanged
        // table writes nothing.
        BlockState updated = state.m_61124_(LIT, lit).m_61124_(COLOR, color);
        if (!updated.equals(state)) {
            level.m_7731_(pos, updated, 3);
        }
    }

    private static RadioEntity radioAbove(ServerLevel level, BlockPos tablePos) {
        // The radio is returned only when the cell above holds a RadioBlock whose block entity is
        // a RadioEntity; anything else gives null.
        BlockPos radioPos = tablePos.m_7494_();
        return level.m_8055_(radioPos).m_60734_() instanceof RadioBlock
                && level.m_7702_(radioPos) instanceof RadioEntity radio
                ? radio : null;
    }
}
