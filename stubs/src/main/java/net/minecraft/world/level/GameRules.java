// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key f_46137_ = new Key();
    private final Map<Key, Boolean> values = new HashMap<>();

    /**
     * Unset rules read true here, whatever their own default.
     */
    public boolean m_46207_(Key rule) { return values.getOrDefault(rule, true); }
    public void set(Key rule, boolean value) { values.put(rule, value); }

    public static final class Key {}
}
