// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level.material;

public enum PushReaction { BLOCK }
