// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.PaintingTextureManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Level f_91073_;
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    public Screen screen;
    public boolean paused;
    /** The integrated server's player for this client (the sender of its messages). */
    public ServerPlayer serverPlayer;

    public static Minecraft m_91087_() { return INSTANCE; }
    public boolean m_91104_() { return paused; }
    public void m_91152_(Screen next) { screen = next; if (next != null) next.m_6575_(this, 480, 270); }
    public PaintingTextureManager m_91305_() { return new PaintingTextureManager(); }

    /** Host: one client tick (block entity tickers unless paused, the screen, then the END tick event). */
    public void tick() {
        if (f_91074_ != null && serverPlayer != null) f_91074_.follow(serverPlayer);
        if (f_91073_ != null && !paused) f_91073_.tickBlockEntities();
        if (screen != null) screen.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
