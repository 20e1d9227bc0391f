// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {}
