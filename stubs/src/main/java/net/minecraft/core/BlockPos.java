// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }
    public BlockPos m_7494_() { return m_5484_(Direction.UP, 1); }
    public BlockPos m_7495_() { return m_5484_(Direction.DOWN, 1); }
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }
    public BlockPos m_5484_(Direction d, int n) { return new BlockPos(x + d.x * n, y + d.y * n, z + d.z * n); }
    public BlockPos m_7949_() { return this; }
    public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
}
