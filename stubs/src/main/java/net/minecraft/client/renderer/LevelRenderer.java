// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class LevelRenderer {
    /** Full block and sky light everywhere. */
    public static int m_109541_(BlockGetter level, BlockPos pos) { return 0xF000F0; }
}
