// Stand-in for Minecraft/Forge (not the real class).
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A class's static @SubscribeEvent methods, or an object's own. */
    void register(Object target);
    /** Hands the event to each method taking its type. */
    void post(Object event);
}
