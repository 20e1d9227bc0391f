// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

/** A shape as its list of boxes, in block units. */
public record VoxelShape(List<AABB> boxes) {
    public boolean m_83281_() { return boxes.isEmpty(); }
    public void m_83286_(Shapes.DoubleLineConsumer consumer) { boxes.forEach(b -> consumer.consume(b.minX(), b.minY(), b.minZ(), b.maxX(), b.maxY(), b.maxZ())); }
}
