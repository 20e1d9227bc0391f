// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.sounds;

public record SoundEvent(String name) {}
