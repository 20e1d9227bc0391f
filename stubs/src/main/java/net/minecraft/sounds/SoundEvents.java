// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_12175_ = new SoundEvent("entity.painting.break");
}
