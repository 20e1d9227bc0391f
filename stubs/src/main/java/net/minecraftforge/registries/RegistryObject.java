// Stand-in for Minecraft/Forge (not the real class).
package net.minecraftforge.registries;

import java.util.function.Supplier;

/** Its supplier is called once, on the first get(), and the value kept. */
public class RegistryObject<T> implements Supplier<T> {
    private Supplier<? extends T> supplier;
    private T value;

    RegistryObject(Supplier<? extends T> supplier) { this.supplier = supplier; }

    @Override public synchronized T get() {
        if (supplier != null) { value = supplier.get(); supplier = null; }
        return value;
    }
}
