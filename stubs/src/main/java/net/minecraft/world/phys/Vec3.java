// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record Vec3(double x, double y, double z) {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public static Vec3 m_82512_(BlockPos pos) { return new Vec3(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5); }
    public static Vec3 m_82539_(BlockPos pos) { return new Vec3(pos.x() + 0.5, pos.y(), pos.z() + 0.5); }
}
