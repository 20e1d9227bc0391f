// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Every character is 6 pixels wide. */
public class Font {
    public String m_92834_(String text, int width) { return text.length() * 6 <= width ? text : text.substring(0, width / 6); }
    public int m_92852_(Component text) { return text.getString().length() * 6; }
}
