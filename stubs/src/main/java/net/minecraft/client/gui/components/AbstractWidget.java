// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    /**
     * Position is fixed here, while Minecraft's widgets can be moved after creation.
     */
    public final int x, y, width, height;
    private Component message;
    public boolean f_93624_ = true, f_93623_ = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }

    public void m_93666_(Component message) { this.message = message; }
    public Component m_6035_() { return message; }
    public boolean m_5953_(double mouseX, double mouseY) { return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
}
