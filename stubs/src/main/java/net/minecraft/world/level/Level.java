// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** One side's world: block states (air elsewhere), block entities and entities. */
public class Level implements LevelAccessor {
    public final boolean f_46443_;
    /** On the server: the client's copy, which flag 2 keeps in step. */
    public Level client;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    private final GameRules rules = new GameRules();

    public Level(boolean clientSide) { f_46443_ = clientSide; }

    @Override public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    /**
     * Every position counts as loaded, while Minecraft checks the chunk.
     */
    public boolean m_46805_(BlockPos pos) { return true; }
    public boolean m_7966_(Player player, BlockPos pos) { return true; }
    /**
     * Fixed to -64 through 319, where Minecraft takes the range from the dimension.
     */
    public boolean m_151570_(BlockPos pos) { return pos.y() < -64 || pos.y() >= 320; }
    public WorldBorder m_6857_() { return new WorldBorder(); }
    public GameRules m_46469_() { return rules; }
    /**
     * Level and game events do nothing here; Minecraft plays their effects and tells listeners.
     */
    public void m_5898_(Player player, int type, BlockPos pos, int data) {}
    public void m_220400_(Entity entity, GameEvent event, Vec3 pos) {}
    public boolean m_7967_(Entity entity) { return entities.add(entity); }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        // Tests only each entity's position, where Minecraft tests its bounding box against the
        // area.
        return entities.stream().filter(e -> type.isInstance(e) && !e.isRemoved() && area.contains(e.m_20182_())).map(type::cast).toList();
    }

    /**
     * Unlike Minecraft, a position outside build height is set, not refused, and no lighting or
     * heightmap changes follow.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        Block block = state.m_60734_();
        if (block == Blocks.f_50016_) states.remove(pos); else states.put(pos, state);
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && !state.m_60713_(old.m_60734_())) { blockEntities.remove(pos); be.m_7651_(); }
        if (!f_46443_) block.m_6807_(state, this, pos, old, false);
        if (block instanceof BaseEntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            be = entityBlock.m_142194_(pos, state);
            blockEntities.put(pos, be);
            be.m_142339_(this);
            be.onLoad();
        }
        if ((flags & 2) != 0 && client != null) { client.m_7731_(pos, state, 16); m_7260_(pos, state, state, flags); }
        if ((flags & 1) != 0) {
            for (Direction d : Direction.values()) {
                BlockPos side = pos.m_121945_(d);
                BlockState near = m_8055_(side);
                near.m_60734_().m_6861_(near, this, side, block, pos, false);
            }
        }
        if ((flags & 16) == 0) {
            for (Direction d : Direction.values()) {
                BlockPos side = pos.m_121945_(d);
                BlockState near = m_8055_(side);
                BlockState updated = near.m_60734_().m_7417_(near, d.m_122424_(), m_8055_(pos), this, side, pos);
                if (!updated.equals(near)) m_7731_(side, updated, updated.m_60713_(Blocks.f_50016_) ? 3 : flags & ~33);
            }
        }
        return true;
    }

    /** Copies the block entity's update packet to its client copy. */
    public void m_7260_(BlockPos pos, BlockState old, BlockState state, int flags) {
        BlockEntity be = m_7702_(pos);
        BlockEntity copy = client == null ? null : client.m_7702_(pos);
        if (be != null && copy != null && be.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) copy.m_142466_(packet.tag());
    }

    /** Host: runs the block entities' tickers. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            BlockState state = be.m_58900_();
            BlockEntityTicker ticker = state.m_60734_() instanceof BaseEntityBlock b ? b.m_142354_(this, state, be.type) : null;
            if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
        }
    }
}
