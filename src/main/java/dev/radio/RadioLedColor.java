/*
 * Lists eight LED colours, each with a serialised name and an rgb int, that can be looked up by
 * name or id or cycled in declaration order.
 */
package dev.radio;

import net.minecraft.util.StringRepresentable;

public enum RadioLedColor implements StringRepresentable {
    RED("red", 0xFF3B43),
    ORANGE("orange", 0xFF8A33),
    YELLOW("yellow", 0xFFE34A),
    GREEN("green", 0x58E070),
    CYAN("cyan", 0x39DDE8),
    BLUE("blue", 0x4E8DFF),
    PURPLE("purple", 0xB56CFF),
    WHITE("white", 0xF4F4F4);

    /**
     * values() returns a new array on every call, so one copy is cached for lookups.
     */
    private static final RadioLedColor[] VALUES = values();

    private final String serializedName;
    private final int rgb;

    RadioLedColor(String serializedName, int rgb) {
        this.serializedName = serializedName;
        this.rgb = rgb;
    }

    @Override
    public String m_7912_() {
        return serializedName;
    }

    public int rgb() {
        return rgb;
    }

    public String translationKey() {
        return "screen.internetradio.led_color." + serializedName;
    }

    public RadioLedColor next() {
        // Wraps after the last constant: WHITE goes back to RED.
        return VALUES[(ordinal() + 1) % VALUES.length];
    }

    public static RadioLedColor byId(int id) {
        // floorMod keeps any int in range: −1 gives WHITE and 9 gives ORANGE.
        return VALUES[Math.floorMod(id, VALUES.length)];
    }

    /**
     * Matching ignores case; null or unknown names give RED.
     */
    public static RadioLedColor byName(String value) {
        if (value != null) {
            for (RadioLedColor color : VALUES) {
                if (color.serializedName.equalsIgnoreCase(value)) return color;
            }
        }
        return RED;
    }
}
