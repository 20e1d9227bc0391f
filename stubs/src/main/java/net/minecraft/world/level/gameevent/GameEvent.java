// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157810_ = new GameEvent();
}
