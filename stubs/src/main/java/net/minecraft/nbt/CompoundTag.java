// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128359_(String key, String value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public void m_128350_(String key, float value) { values.put(key, value); }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    /**
     * Mismatched types read as defaults here; Minecraft converts between numeric tags, booleans
     * included.
     */
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }
    public float m_128457_(String key) { return values.get(key) instanceof Float f ? f : 0F; }
}
