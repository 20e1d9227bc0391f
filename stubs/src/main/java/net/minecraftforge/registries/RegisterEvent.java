// Stand-in for Minecraft/Forge (not the real class).
package net.minecraftforge.registries;

/** Posted on the mod bus once the mods are constructed: the deferred registers fill their registries. */
public class RegisterEvent {}
