/*
 * Forge event hooks for the internetradio mod: each server-side player login is passed to
 * RadioNetwork.sendStations, and RadioTracker.clear runs after the server stops.
 */
package dev.radio;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "internetradio")
public final class RadioServerEvents {
    private RadioServerEvents() {}

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        // The instanceof check skips any logged-in entity that is not a ServerPlayer.
        if (event.getEntity() instanceof ServerPlayer player) RadioNetwork.sendStations(player);
    }
    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) { RadioTracker.clear(); }
}
