// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public Direction m_55954_(Direction facing) {
        for (int i = 0; i < ordinal(); i++) facing = facing.m_122427_();
        return facing;
    }
}
