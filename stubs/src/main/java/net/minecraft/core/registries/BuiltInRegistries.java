// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.decoration.PaintingVariant;

public final class BuiltInRegistries {
    public static final Registry<PaintingVariant> f_257051_ = Registry.of(Registries.f_256836_);
}
