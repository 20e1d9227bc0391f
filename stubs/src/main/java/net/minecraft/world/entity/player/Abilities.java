// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
    public boolean mayBuild = true;
}
