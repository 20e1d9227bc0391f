// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    protected final Font f_96547_ = new Font();
    protected Minecraft f_96541_;
    public int f_96543_, f_96544_;
    public final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public final void m_6575_(Minecraft minecraft, int width, int height) { f_96541_ = minecraft; f_96543_ = width; f_96544_ = height; widgets.clear(); m_7856_(); }
    protected void m_7856_() {}
    protected <T extends AbstractWidget> T m_142416_(T widget) { widgets.add(widget); return widget; }
    protected void m_264313_(AbstractWidget widget) {}
    public void m_86600_() {}
    public boolean m_7043_() { return true; }
    public void m_7379_() { f_96541_.m_91152_(null); }
    public void m_280273_(GuiGraphics graphics) {}
    /**
     * Unlike the game's Screen, which renders its widgets, this only records the message of each
     * widget whose f_93624_ is set.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) if (widget.f_93624_) graphics.texts.add(widget.m_6035_().getString());
    }
}
