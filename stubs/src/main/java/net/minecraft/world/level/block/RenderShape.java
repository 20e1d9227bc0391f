// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level.block;

public enum RenderShape { MODEL }
