/*
 * Defines a radio block with a block entity whose state encodes eight orientations as FACING plus
 * a DIAGONAL flag. The sectors are numbered 0 to 7: each pair maps to SOUTH, WEST, NORTH or EAST,
 * and odd sectors set DIAGONAL. Placement and mirroring both convert through stateForSector and
 * sectorOf. On the server, adding or removing the radio calls RadioTableBlock.scheduleBelow. Using
 * the block hands the RadioEntity to RadioClientHooks.open on the client, or sends the station
 * list on the server; ticking happens only on the client.
 */
package dev.radio;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class RadioBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty DIAGONAL = BooleanProperty.m_61465_("diagonal");

    public RadioBlock(BlockBehaviour.Properties props) {
        super(props.m_60955_());
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH)
                .m_61124_(DIAGONAL, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, DIAGONAL);
    }

    @Override
    public @Nullable BlockState m_5573_(BlockPlaceContext context) {
        // With no player in the context the yaw is 0, which yields sector 0 and a radio facing
        // NORTH.
        float yaw = context.m_43723_() == null ? 0F : context.m_43723_().m_146908_();
        // Adding 22.5 before dividing by 45 centres each 45-degree sector on a multiple of 45
        // degrees. The & 7 wraps the integer, negatives included, into 0..7; for yaw 90 the
        // quotient is 2.5, giving sector 2.
        int playerSector = Mth.m_14143_((yaw + 22.5F) / 45.0F) & 7;
        // Adding 4 turns the radio half a circle to face the player: sector 2 becomes 6, which is
        // EAST and not diagonal.
        return stateForSector((playerSector + 4) & 7);
    }

    private BlockState stateForSector(int sector) {
        sector &= 7;
        // Masking with 6 drops the diagonal bit so each pair shares a facing; sector 5, for
        // example, gives NORTH with DIAGONAL true.
        Direction facing = switch (sector & 6) {
            case 0 -> Direction.SOUTH;
            case 2 -> Direction.WEST;
            case 4 -> Direction.NORTH;
            default -> Direction.EAST;
        };
        return this.m_49966_().m_61124_(FACING, facing).m_61124_(DIAGONAL, (sector & 1) != 0);
    }

    private int sectorOf(BlockState state) {
        int sector = switch (state.m_61143_(FACING)) {
            case SOUTH -> 0;
            case WEST -> 2;
            case NORTH -> 4;
            case EAST -> 6;
            // Any FACING value outside the four horizontal ones is treated as the NORTH sector.
            default -> 4;
        };
        return state.m_61143_(DIAGONAL) ? sector + 1 : sector;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only FACING is rotated; DIAGONAL stays as it was.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        int sector = sectorOf(state);
        sector = switch (mirror) {
            // Reflects the sector through the 2–6 axis: 0 (SOUTH) becomes 4 (NORTH), 1 becomes 3,
            // and 2 (WEST) stays 2.
            case LEFT_RIGHT -> (4 - sector) & 7;
            // Reflects through the 0–4 axis: 2 (WEST) becomes 6 (EAST), 1 becomes 7, and 0 stays
            // 0.
            case FRONT_BACK -> (8 - sector) & 7;
            default -> sector;
        };
        return stateForSector(sector);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Every diagonal orientation shares one near-full square, since a narrow box cannot follow
        // a 45-degree outline.
        if (state.m_61143_(DIAGONAL)) return Block.m_49796_(0.25, 0, 0.25, 15.75, 16, 15.75);
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> Block.m_49796_(1, 0, 4, 15, 16, 13.25);
            case WEST -> Block.m_49796_(2.75, 0, 1, 12, 16, 15);
            case EAST -> Block.m_49796_(4, 0, 1, 13.25, 16, 15);
            // Covers NORTH and any non-horizontal FACING, matching the fallback in sectorOf.
            default -> Block.m_49796_(1, 0, 2.75, 15, 16, 12);
        };
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        super.m_6807_(state, level, pos, oldState, moving);
        // Runs only for a new radio, not when an existing radio merely changes state, because
        // oldState.m_60713_(this) must be false.
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel && !oldState.m_60713_(this)) {
            RadioTableBlock.scheduleBelow(serverLevel, pos);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // The table below is scheduled before super runs and only when the radio is really
        // replaced, not for a state change of the same block.
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel && !newState.m_60713_(this)) {
            RadioTableBlock.scheduleBelow(serverLevel, pos);
        }
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new RadioEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (player.m_6144_()) return InteractionResult.PASS;
        // The client only opens its screen when a RadioEntity is present; the server answers the
        // same click by sending the station list to that player.
        if (level.f_46443_ && level.m_7702_(pos) instanceof RadioEntity r) RadioClientHooks.open.accept(r);
        else if (!level.f_46443_ && player instanceof ServerPlayer sp) RadioNetwork.sendStations(sp);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The server gets a null ticker. On the client, m_152132_ supplies the lambda only for the
        // RADIO_ENTITY type.
        return level.f_46443_ ? m_152132_(type, RadioMod.RADIO_ENTITY.get(),
                (l, p, s, b) -> RadioEntity.clientTick(l, p, s, b)) : null;
    }
}
