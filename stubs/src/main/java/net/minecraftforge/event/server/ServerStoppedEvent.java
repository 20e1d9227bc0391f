// Stand-in for Minecraft/Forge (not the real class).
package net.minecraftforge.event.server;

public class ServerStoppedEvent {}
