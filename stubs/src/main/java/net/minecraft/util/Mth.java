// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.util;

public final class Mth {
    public static int m_14143_(float value) { return (int) Math.floor(value); }
    public static int m_14107_(double value) { return (int) Math.floor(value); }
}
