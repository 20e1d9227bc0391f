// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with its property values; equal by value. */
public record BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
    public Block m_60734_() { return block; }
    public boolean m_60713_(Block other) { return block == other; }
    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property.name + " as it does not exist in " + block);
        return (T) values.get(property);
    }
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        m_61143_(property);
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, Map.copyOf(changed));
    }
    public BlockState m_60717_(Rotation rotation) { return block.m_6843_(this, rotation); }
    /**
     * Gives the collision shape, where Minecraft gives the outline shape.
     */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return block.m_5940_(this, level, pos, null); }
    /**
     * Only air is replaceable here; Minecraft also replaces grass, water and the like.
     */
    public boolean m_60629_(BlockPlaceContext context) { return block == Blocks.f_50016_; }
    public int m_60791_() { return block.properties.light.applyAsInt(this); }
}
