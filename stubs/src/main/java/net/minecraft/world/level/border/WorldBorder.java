// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    public boolean m_61937_(BlockPos pos) { return Math.abs(pos.x()) < 29_999_984 && Math.abs(pos.z()) < 29_999_984; }
}
