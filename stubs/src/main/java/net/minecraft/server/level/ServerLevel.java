// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private record Tick(Block block, long due) {}
    private final Map<BlockPos, Tick> ticks = new LinkedHashMap<>();
    private long time;

    public ServerLevel() { super(false); }

    public void m_186460_(BlockPos pos, Block block, int delay) { ticks.putIfAbsent(pos, new Tick(block, time + delay)); }

    /** Host: one server tick (scheduled block ticks, then entities and riders). */
    public void tick() {
        time++;
        for (Map.Entry<BlockPos, Tick> e : List.copyOf(ticks.entrySet())) {
            if (e.getValue().due() > time) continue;
            ticks.remove(e.getKey());
            BlockState state = m_8055_(e.getKey());
            // The last argument is always null here, whereas the game passes the level's random
            // source.
            if (state.m_60713_(e.getValue().block())) state.m_60734_().m_213897_(state, this, e.getKey(), null);
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved()) entities.remove(entity);
            else { entity.m_8119_(); entity.rideTick(); }
        }
    }
}
