/*
 * Plays the nearest in-range internet radio on the client and wires the client side of the mod
 * into the shared hooks. During client setup, the hooks are pointed at this class so radios passed
 * to the tick hook land in SEEN. Each client tick then picks one target from SEEN, clears it, and
 * starts, keeps or stops a single StreamPlayer for that radio's URL. The tick also sets the
 * player's gain from the radio's volume, distance attenuation and two sound-category levels. The
 * static status methods let the screen read the current player's state.
 */
package dev.radio.client;

import dev.radio.RadioClientHooks;
import dev.radio.RadioEntity;
import dev.radio.RadioMod;
import dev.radio.RadioNetwork;
import dev.radio.RadioRange;
import dev.radio.RadioTableBlock;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "internetradio", value = Dist.CLIENT)
public final class RadioClient {
    @Mod.EventBusSubscriber(modid = "internetradio", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        @SubscribeEvent
        public static void setup(FMLClientSetupEvent event) {
            // enqueueWork defers these steps to the main client thread rather than the parallel
            // setup workers, so the static hook fields are written there.
            event.enqueueWork(() -> {
                // The local station list is loaded once before the station hook can merge server
                // entries into it.
                RadioStations.reloadLocal();
                RadioClientHooks.open = RadioClient::open;
                RadioClientHooks.tick = RadioClient::touch;
                RadioClientHooks.stations = RadioStations::applyServer;
                RadioClientHooks.remoteOpen = RadioClient::openRemote;
            });
        }

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(RadioMod.CHAIR_SEAT.get(), RadioSeatRenderer::new);
            event.registerEntityRenderer(RadioMod.RADIO_PAINTING_ENTITY.get(), RadioPaintingRenderer::new);
        }

        @SubscribeEvent
        public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
            // Only tint index 0 of a state for which m_61138_ accepts COLOR is coloured with that
            // value's rgb(). Every other case returns 0xFFFFFF, white, which leaves the texture
            // unchanged.
            event.register((state, level, pos, tintIndex) -> tintIndex == 0 && state.m_61138_(RadioTableBlock.COLOR)
                ? state.m_61143_(RadioTableBlock.COLOR).rgb()
                : 0xFFFFFF, RadioMod.RADIO_TABLE.get());
        }
    }

    /**
     * Radios reported since the last selection; each tick rebuilds the candidate list from
     * scratch, so a radio that stops reporting drops out after one tick.
     */
    private static final Set<RadioEntity> SEEN = new HashSet<>();
    private static StreamPlayer stream;
    private static RadioEntity active;
    private static String currentUrl = "";
    /**
     * Wall-clock milliseconds before which a finished stream is not restarted; 0 lets the next
     * tick start immediately.
     */
    private static long retryAt;

    public static Component statusComponent() {
        // Before any stream exists, the status shows the waiting key.
        if (stream == null) return Component.m_237115_("screen.internetradio.status.waiting");
        return stream.statusArg.isEmpty() ? Component.m_237115_(stream.statusKey)
            : Component.m_237110_(stream.statusKey, stream.statusArg);
    }

    public static boolean statusError() {
        return stream != null && stream.statusError;
    }

    public static boolean statusPlaying() {
        // Counts as playing only while the player's status key is exactly the playing key; error
        // and buffering keys return false.
        return stream != null && "screen.internetradio.status.playing".equals(stream.statusKey);
    }

    public static void open(RadioEntity radio) {
        RadioStations.reloadLocal();
        Minecraft.m_91087_().m_91152_(new RadioScreen(radio));
    }

    public static void openRemote(RadioNetwork.RemoteOpen message) {
        RadioStations.reloadLocal();
        // The remote variant builds the screen from the message's fields alone, with no
        // RadioEntity on this client.
        Minecraft.m_91087_().m_91152_(new RadioScreen(message.pos(), message.url(), message.playing(), message.volume(), message.radius(), message.onTable(), message.ledColor()));
    }

    public static void touch(RadioEntity radio) {
        SEEN.add(radio);
    }

    /**
     * Safe to call repeatedly: with no stream it only resets the fields, and the empty currentUrl
     * makes the next target compare as new.
     */
    private static void stop() {
        if (stream != null) stream.close();
        stream = null;
        active = null;
        currentUrl = "";
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        stop();
        SEEN.clear();
        RadioStations.clearServer();
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs, so selection happens once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Without a level or player, nothing can be heard, so playback and candidates are dropped.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            stop();
            SEEN.clear();
            return;
        }
        // When m_91104_() is true, the stream keeps running muted, and the early return skips
        // SEEN.clear(), so reports keep accumulating until play resumes.
        if (mc.m_91104_()) {
            if (stream != null) stream.gain = 0f;
            return;
        }

        RadioEntity target = null;
        double best = Double.POSITIVE_INFINITY;
        for (RadioEntity radio : SEEN) {
            // Skipped are radios for which m_58901_() is true, radios in another level than the
            // client's, stopped ones and those with an empty URL.
            if (radio.m_58901_() || radio.m_58904_() != mc.f_91073_ || !radio.playing || radio.url.isEmpty()) continue;
            double distance = mc.f_91074_.m_20238_(Vec3.m_82512_(radio.m_58899_()));
            int range = radio.listeningRadius();
            // The value from m_20238_ is compared against the radius squared; a radius of 8 admits
            // values below 64.
            if (distance >= (double) range * range) continue;
            // On equal distance the currently playing radio wins, so playback does not flip between them
            if (distance < best || (distance == best && radio == active)) {
                best = distance;
                target = radio;
            }
        }
        SEEN.clear();

        if (target == null) {
            stop();
            return;
        }
        // A different radio or a changed URL on the same radio restarts playback, and a zero
        // retryAt lets the new stream start on this tick.
        if (active != target || !currentUrl.equals(target.url)) {
            stop();
            active = target;
            currentUrl = target.url;
            retryAt = 0L;
        }
        // A finished stream is restarted at most once per retry interval
        if (stream == null || (stream.finished && System.currentTimeMillis() >= retryAt)) {
            if (stream != null) stream.close();
            stream = new StreamPlayer(currentUrl);
            // The delay counts from the start, not from the finish: a stream started at t that
            // ends at t+3s is restarted at t+15s.
            retryAt = System.currentTimeMillis() + 15_000L;
            stream.start();
        }
        // best is passed on in the same squared form used for selection. For example, volume 0.5,
        // attenuation 0.8, master 1.0 and records 0.5 give a gain of 0.2.
        stream.gain = target.volume * RadioRange.attenuation(best, target.listeningRadius()) * mc.f_91066_.m_92147_(SoundSource.MASTER) * mc.f_91066_.m_92147_(SoundSource.RECORDS);
    }
}
