// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** Placing against a clicked face: the block goes beside it, or in its place when it is replaceable. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext use) {
        super(use.m_43723_(), use.m_8083_(), use.m_43719_(), use.m_43722_());
        boolean replace = use.m_43725_().m_8055_(use.m_8083_()).m_60629_(this);
        pos = replace ? use.m_8083_() : use.m_8083_().m_121945_(use.m_43719_());
    }

    @Override public BlockPos m_8083_() { return pos; }
}
