// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    public DirectionProperty(String name) { super(name, Direction.NORTH); }
}
