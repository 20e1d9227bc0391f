/*
 * Public, reassignable static callbacks, each a no-op until replaced, for radio screen opening,
 * client ticks, station syncs and remote open packets.
 */
package dev.radio;

import java.util.function.Consumer;

public final class RadioClientHooks {
    private RadioClientHooks() {
    }

    public static Consumer<RadioEntity> open = radio -> {
    };
    public static Consumer<RadioEntity> tick = radio -> {
    };
    public static Consumer<RadioNetwork.StationsSync> stations = sync -> {
    };
    public static Consumer<RadioNetwork.RemoteOpen> remoteOpen = packet -> {
    };
}
