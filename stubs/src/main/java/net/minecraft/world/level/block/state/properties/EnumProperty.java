// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level.block.state.properties;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, T first) { super(name, first); }
    /**
     * Keeps only the first constant, unlike Minecraft, which keeps every value.
     */
    public static <T extends Enum<T>> EnumProperty<T> m_61587_(String name, Class<T> type) { return new EnumProperty<>(name, type.getEnumConstants()[0]); }
}
