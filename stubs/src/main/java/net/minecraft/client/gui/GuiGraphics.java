// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Keeps the text it is asked to draw, tooltips included. */
public class GuiGraphics {
    /**
     * Unlike the game's GuiGraphics, which renders, these calls only append their text to this
     * list, and rectangles are dropped.
     */
    public final List<String> texts = new ArrayList<>();

    public void m_280509_(int x0, int y0, int x1, int y1, int color) {}
    public void m_280137_(Font font, String text, int x, int y, int color) { texts.add(text); }
    public void m_280653_(Font font, Component text, int x, int y, int color) { texts.add(text.getString()); }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { texts.add(text.getString()); return x; }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { texts.add(text); return x; }
    public void m_280666_(Font font, List<Component> lines, int x, int y) { lines.forEach(line -> texts.add(line.getString())); }
}
