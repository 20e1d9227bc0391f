// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();
    /**
     * Entries can be added at any time here; Minecraft's registries are frozen after loading.
     */
    public final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) { return (Registry<T>) ALL.computeIfAbsent(key, k -> new Registry<>()); }

    public Holder<T> m_246971_(ResourceKey<T> key) {
        T value = entries.get(key.location());
        if (value == null) throw new IllegalStateException("Missing key in registry: " + key.location());
        return () -> value;
    }
}
