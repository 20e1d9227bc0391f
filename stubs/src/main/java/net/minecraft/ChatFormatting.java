// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft;

public enum ChatFormatting { AQUA, WHITE, GRAY, RED }
