// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.core;

import java.util.List;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
    private static final List<Direction> ROUND = List.of(NORTH, EAST, SOUTH, WEST);
    public final int x, y, z;

    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    public Direction m_122427_() { return turn(1); }
    public Direction m_122428_() { return turn(3); }
    /**
     * UP and DOWN come back unchanged here, whereas the game's horizontal turns throw an
     * IllegalStateException for them.
     */
    private Direction turn(int quarters) { int i = ROUND.indexOf(this); return i < 0 ? this : ROUND.get((i + quarters) % 4); }
    public Axis m_122434_() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }
    /** Yaw facing this way: south 0, west 90, north 180, east 270. */
    public float m_122435_() { return (ROUND.indexOf(this) * 90 + 180) % 360; }
    public static Direction fromYaw(double yaw) { return ROUND.get(((int) Math.floor(yaw / 90.0 + 0.5) + 2) & 3); }

    public enum Axis { X, Y, Z; public boolean m_122478_() { return this == Y; } }
}
