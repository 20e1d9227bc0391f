/*
 * Defines a four-way chair that seats a player on a RadioSeatEntity spawned at the block. The
 * collision shape is built once for NORTH and rotated clockwise three times to give the other
 * facings. Using the chair on the server scans a box around the block, discarding empty seat
 * entities and refusing if any seat has passengers. It then spawns a new seat, turns it to FACING
 * and mounts the player onto it. Removing the block discards every seat in the same box.
 */
package dev.radio;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class RadioChairBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /**
     * The NORTH shape is a seat slab, a backrest that rises to 24 (above the block), a centre post
     * and two crossed feet.
     */
    private static final VoxelShape NORTH = Shapes.m_83124_(
            Block.m_49796_(2.5, 6, 3, 13.5, 10, 13.5),
            Block.m_49796_(2.5, 9, 12, 13.5, 24, 14.5),
            Block.m_49796_(7, 1, 7, 9, 6, 9),
            Block.m_49796_(3, 0, 7, 13, 1, 9),
            Block.m_49796_(7, 0, 3, 9, 1, 13));
    /**
     * Each facing is derived from the one before, so these fields must stay in this order; a
     * forward reference would read null during static initialization.
     */
    private static final VoxelShape EAST = rotateClockwise(NORTH);
    private static final VoxelShape SOUTH = rotateClockwise(EAST);
    private static final VoxelShape WEST = rotateClockwise(SOUTH);

    public RadioChairBlock(BlockBehaviour.Properties properties) {
        super(properties.m_60955_());
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public @Nullable BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        if (player.m_6144_()) return InteractionResult.PASS;
        // The client reports success without doing anything, and all seating logic runs on the
        // server.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.CONSUME;

        // The same box is built in removeSeat, so seating and removal see the same seat entities.
        AABB seatArea = new AABB(pos).m_82377_(0.25, 1.0, 0.25);
        List<RadioSeatEntity> seats = serverLevel.m_45976_(RadioSeatEntity.class, seatArea);
        // A seat with passengers stops the loop with an occupied message, but seats earlier in the
        // list have already been discarded by then.
        for (RadioSeatEntity seat : seats) {
            if (seat.m_20160_() && !seat.m_20197_().isEmpty()) {
                player.m_5661_(Component.m_237115_("message.internetradio.chair_occupied"), true);
                return InteractionResult.CONSUME;
            }
            seat.m_146870_();
        }

        if (player.m_20159_()) player.m_6038_();
        RadioSeatEntity seat = RadioMod.CHAIR_SEAT.get().m_20615_(serverLevel);
        // If no seat can be created, nothing is spawned and the click fails.
        if (seat == null) return InteractionResult.FAIL;
        // The seat is centred on the block horizontally and raised by RadioSeatEntity.SEAT_HEIGHT.
        seat.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + RadioSeatEntity.SEAT_HEIGHT, pos.m_123343_() + 0.5);
        seat.m_146922_(state.m_61143_(FACING).m_122435_());
        // The seat must be in the level before the player mounts it. If mounting fails, the fresh
        // seat is discarded so no empty seat is left behind.
        serverLevel.m_7967_(seat);
        if (!player.m_7998_(seat, true)) {
            seat.m_146870_();
            return InteractionResult.FAIL;
        }
        // The player's yaw is also set to the chair's facing, so the player looks the same way as
        // the seat.
        float facingYaw = state.m_61143_(FACING).m_122435_();
        player.m_146922_(facingYaw);
        player.m_5616_(facingYaw);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Runs on the server only when the chair is replaced by a different block; seats are
        // ejected (m_20153_) before they are discarded.
        if (!level.f_46443_ && !newState.m_60713_(this)) removeSeat(level, pos);
        super.m_6810_(state, level, pos, newState, moving);
    }

    private static void removeSeat(Level level, BlockPos pos) {
        AABB seatArea = new AABB(pos).m_82377_(0.25, 1.0, 0.25);
        for (RadioSeatEntity seat : level.m_45976_(RadioSeatEntity.class, seatArea)) {
            seat.m_20153_();
            seat.m_146870_();
        }
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(FACING)) {
            case EAST -> EAST;
            case SOUTH -> SOUTH;
            case WEST -> WEST;
            default -> NORTH;
        };
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    /**
     * Turns the shape 90 degrees about the block centre. Box coordinates come in block fractions
     * and are scaled by 16, with new x = 16 − z and new z = x. For example, the NORTH backrest, at
     * x 2.5–13.5 and z 12–14.5, becomes x 1.5–4 and z 2.5–13.5.
     */
    private static VoxelShape rotateClockwise(VoxelShape source) {
        // A one-element array holds the running union, because the lambda can only capture
        // effectively final locals.
        VoxelShape[] rotated = {Shapes.m_83040_()};
        source.m_83286_((minX, minY, minZ, maxX, maxY, maxZ) ->
                rotated[0] = Shapes.m_83110_(rotated[0],
                        Block.m_49796_(16.0 - maxZ * 16.0, minY * 16.0, minX * 16.0,
                                16.0 - minZ * 16.0, maxY * 16.0, maxX * 16.0)));
        return rotated[0];
    }
}
