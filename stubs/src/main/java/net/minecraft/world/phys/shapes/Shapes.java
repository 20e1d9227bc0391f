// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Block;

public final class Shapes {
    public static VoxelShape m_83040_() { return new VoxelShape(List.of()); }
    public static VoxelShape m_83144_() { return Block.m_49796_(0, 0, 0, 16, 16, 16); }
    /**
     * Only joins the box lists; Minecraft merges the shapes into one.
     */
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        List<net.minecraft.world.phys.AABB> boxes = new ArrayList<>(a.boxes());
        boxes.addAll(b.boxes());
        return new VoxelShape(List.copyOf(boxes));
    }
    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
        for (VoxelShape other : others) first = m_83110_(first, other);
        return first;
    }

    public interface DoubleLineConsumer { void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ); }
}
