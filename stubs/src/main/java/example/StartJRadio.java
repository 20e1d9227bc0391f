// The example that starts J Radio in the stand-in host: it does Forge's and the game's part, and no more.
package example;

import dev.radio.RadioMod;
import dev.radio.RadioServerEvents;
import dev.radio.RadioStationsConfig;
import dev.radio.client.RadioClient;
import dev.radio.client.RadioStations;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class StartJRadio {
    public static EntityRenderersEvent.RegisterRenderers renderers;
    public static RegisterColorHandlersEvent.Block colors;
    public static ServerLevel server;
    public static ServerPlayer player;
    private static boolean started;

    private StartJRadio() {}

    /** Constructs the mod, registers its subscribers on their buses and posts the setup events (once). */
    public static synchronized void boot() {
        if (started) return;
        started = true;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Forge constructs the @Mod class itself while loading mods; here boot does it directly.
        new RadioMod();
        // Forge finds @Mod.EventBusSubscriber classes by scanning; here the three are listed by
        // hand, and each must carry that annotation, or getAnnotation returns null and the loop
        // throws.
        for (Class<?> subscriber : List.of(RadioServerEvents.class, RadioClient.class, RadioClient.Setup.class)) {
            boolean mod = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (mod ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        // Forge posts these events during loading; here each is posted once, in this fixed order,
        // and the last two are kept in fields for later use.
        modBus.post(new RegisterEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(renderers = new EntityRenderersEvent.RegisterRenderers());
        modBus.post(colors = new RegisterColorHandlersEvent.Block());
    }

    /** Makes the server and client levels and a player at the origin, and logs the player in. */
    public static void login() {
        Minecraft mc = Minecraft.m_91087_();
        server = new ServerLevel();
        mc.f_91073_ = server.client = new Level(true);
        player = new ServerPlayer(server);
        server.m_7967_(player);
        mc.f_91074_ = new LocalPlayer(mc.f_91073_);
        mc.serverPlayer = player;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            Minecraft.m_91087_().tick();
        }
    }

    /** Logs out and stops the server. */
    public static void stop() {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        mc.m_91152_(null);
        mc.f_91073_ = null;
        mc.f_91074_ = null;
        mc.serverPlayer = null;
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    public static void main(String[] args) {
        boot();
        System.out.println("Blocks: " + ForgeRegistries.BLOCKS.entries.keySet());
        System.out.println("Items: " + ForgeRegistries.ITEMS.entries.keySet());
        System.out.println("Creative tab: " + RadioMod.TAB.get().items().stream().map(StartJRadio::name).toList());
        System.out.println("Station file: " + RadioStationsConfig.path() + (Files.isRegularFile(RadioStationsConfig.path()) ? " (exists)" : " (missing)"));
        login();
        System.out.println("Logged in; the client received " + RadioStations.presets().size() + " stations:");
        RadioStations.presets().forEach(s -> System.out.println("  " + s.name() + ": " + s.title() + " <" + s.url() + ">"));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(RadioMod.RADIO_ITEM.get()));
        System.out.println("Placing a radio at 0 0 2: " + player.useOn(new BlockPos(0, 0, 2), Direction.UP));
        tick(20);
        System.out.println("Ticked 20 times; the client sees " + name(Minecraft.m_91087_().f_91073_.m_8055_(new BlockPos(0, 0, 2)).m_60734_()) + " at 0 0 2");
        stop();
        System.out.println("Stopped.");
    }

    private static String name(Object entry) {
        for (var registry : List.of(ForgeRegistries.ITEMS.entries, ForgeRegistries.BLOCKS.entries)) {
            for (var e : registry.entrySet()) if (e.getValue() == entry) return e.getKey().toString();
        }
        return "minecraft:air";
    }
}
