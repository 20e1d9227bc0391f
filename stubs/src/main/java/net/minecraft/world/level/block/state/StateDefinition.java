// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final O owner;
    protected final List<Property<?>> properties = new ArrayList<>();

    private StateDefinition(O owner) { this.owner = owner; }

    /** A state with each property at its first value. */
    @SuppressWarnings("unchecked")
    public S m_61090_() {
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        properties.forEach(p -> values.put(p, p.first));
        return (S) new BlockState((Block) owner, Map.copyOf(values));
    }

    public static class Builder<O, S> extends StateDefinition<O, S> {
        public Builder(O owner) { super(owner); }
        /**
         * Adds without checks; Minecraft's builder rejects a duplicate or badly named property.
         */
        public Builder<O, S> m_61104_(Property<?>... added) { properties.addAll(List.of(added)); return this; }
    }
}
