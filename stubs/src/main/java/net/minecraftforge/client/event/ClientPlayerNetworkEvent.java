// Stand-in for Minecraft/Forge (not the real class).
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
