// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    public final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private final BlockState state;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.f_58858_ = pos.m_7949_(); this.state = state; }

    public Level m_58904_() { return f_58857_; }
    public void m_142339_(Level level) { f_58857_ = level; }
    public BlockPos m_58899_() { return f_58858_; }
    /**
     * Reads the state from the level once one is set, where Minecraft returns its own stored
     * state.
     */
    public BlockState m_58900_() { return f_58857_ == null ? state : f_58857_.m_8055_(f_58858_); }
    public boolean m_58901_() { return removed; }
    public void m_7651_() { removed = true; }
    public void onLoad() {}
    protected void m_183515_(CompoundTag tag) {}
    public void m_142466_(CompoundTag tag) {}
    public CompoundTag m_5995_() { return new CompoundTag(); }
    public final CompoundTag m_187482_() { CompoundTag tag = new CompoundTag(); m_183515_(tag); return tag; }
    public void m_6596_() {}
    public Packet<ClientGamePacketListener> m_58483_() { return null; }
}
