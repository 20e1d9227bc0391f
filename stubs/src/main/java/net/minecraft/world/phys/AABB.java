// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB(BlockPos pos) { this(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1); }
    public AABB m_82377_(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    /**
     * Includes the max edges here; Minecraft's contains excludes them.
     */
    public boolean contains(Vec3 v) { return v.x() >= minX && v.x() <= maxX && v.y() >= minY && v.y() <= maxY && v.z() >= minZ && v.z() <= maxZ; }
}
