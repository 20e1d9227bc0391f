// Stand-in for Minecraft/Forge (not the real class).
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String modid;
    private final Map<ResourceLocation, RegistryObject<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String modid) { this.registry = registry; this.modid = modid; }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String modid) { return new DeferredRegister<>(registry, modid); }
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) { return new DeferredRegister<>(Registry.of(key), modid); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(supplier);
        // A repeated name replaces the entry; Forge throws instead.
        entries.put(new ResourceLocation(modid, name), object);
        return object;
    }

    public void register(IEventBus bus) { bus.register(this); }

    /**
     * Runs on any RegisterEvent; Forge acts only on its own registry's event.
     */
    @SubscribeEvent
    public void addEntries(RegisterEvent event) { entries.forEach((name, object) -> registry.entries.put(name, object.get())); }
}
