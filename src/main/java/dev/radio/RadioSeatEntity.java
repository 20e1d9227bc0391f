/*
 * Defines the invisible entity a player rides while sitting on a RadioChairBlock, placed
 * SEAT_HEIGHT above the chair's block. On the server it removes itself once the chair is gone or
 * it has no riders. When a rider leaves, it looks for a clear two-block-high spot beside the
 * chair. It has no synced data and saves nothing.
 */
package dev.radio;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public final class RadioSeatEntity extends Entity {
    public static final double SEAT_HEIGHT = 0.375D;

    public RadioSeatEntity(EntityType<? extends RadioSeatEntity> type, Level level) {
        super(type, level);
        // The field f_19794_ is set to true at construction and is never changed here.
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Motion is zeroed every tick, on both sides, so the seat never drifts away from the
        // chair.
        m_20256_(Vec3.f_82478_);
        if (m_9236_().f_46443_) return;

        BlockPos pos = chairPos();
        // Cleanup runs only on the server. It removes the seat when the block under it is no
        // longer a chair, or when the seat has no passengers.
        if (!(m_9236_().m_8055_(pos).m_60734_() instanceof RadioChairBlock) || m_20197_().isEmpty()) {
            m_146870_();
        }
    }

    @Override
    protected void m_19956_(Entity passenger, MoveFunction move) {
        if (m_20363_(passenger)) {
            // Before delegating to the default positioning, the rider's f_19789_ field is reset to
            // 0 on every update.
            passenger.f_19789_ = 0F;
            super.m_19956_(passenger, move);
        }
    }

    @Override
    public Vec3 m_7688_(LivingEntity passenger) {
        BlockPos chair = chairPos();
        BlockState state = m_9236_().m_8055_(chair);
        if (state.m_60734_() instanceof RadioChairBlock && state.m_61138_(RadioChairBlock.FACING)) {
            Direction facing = state.m_61143_(RadioChairBlock.FACING);
            // Sides are tried in order: the chair's facing, its two rotations, then the opposite
            // side. The first clear spot is used, and if none is clear the default dismount
            // position applies.
            for (Direction side : new Direction[]{facing, facing.m_122427_(), facing.m_122428_(), facing.m_122424_()}) {
                BlockPos exit = chair.m_121945_(side);
                if (canStandAt(exit)) return Vec3.m_82539_(exit);
            }
        }
        return super.m_7688_(passenger);
    }

    private boolean canStandAt(BlockPos pos) {
        BlockState lower = m_9236_().m_8055_(pos);
        BlockState upper = m_9236_().m_8055_(pos.m_7494_());
        // Both the block and the one above it must have empty collision shapes, so the rider has
        // two free blocks of height.
        return lower.m_60812_(m_9236_(), pos).m_83281_() && upper.m_60812_(m_9236_(), pos.m_7494_()).m_83281_();
    }

    private BlockPos chairPos() {
        // For example, a seat at y 64.375 gives 64.375 - 0.375 + 0.01 = 64.01, which floors to
        // block 64. The 0.01 stops rounding error from landing in block 63.
        return BlockPos.m_274561_(m_20185_(), m_20186_() - SEAT_HEIGHT + 0.01D, m_20189_());
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawning packet is used so the client can build this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
