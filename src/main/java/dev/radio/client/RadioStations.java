/*
 * Keeps the client's station presets from two sources: the local config file, loaded by
 * reloadLocal, and a server list, applied by applyServer and dropped by clearServer. Each change
 * rebuilds one merged list and increments a revision counter that screens poll to detect new
 * presets. Public methods synchronize on the class, so the list, errors and revision are read
 * consistently.
 */
package dev.radio.client;

import dev.radio.RadioNetwork;
import dev.radio.RadioStation;
import dev.radio.RadioStationsConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public final class RadioStations {
    private static List<RadioStation> local = List.of();
    private static List<RadioStation> server = List.of();
    private static List<RadioStation> effective = List.of();
    private static String localError = "";
    private static String serverError = "";
    /**
     * Decides whether the server list counts at all, even when it is empty.
     */
    private static boolean serverSynced;
    private static int revision;

    private RadioStations() {
    }

    public static synchronized void reloadLocal() {
        RadioStationsConfig.Result result = RadioStationsConfig.load();
        local = result.stations();
        localError = result.error();
        rebuild();
    }

    public static synchronized void applyServer(RadioNetwork.StationsSync sync) {
        // List.copyOf keeps later changes to the sync's list from altering the stored presets.
        server = List.copyOf(sync.stations());
        serverError = sync.error();
        serverSynced = true;
        rebuild();
    }

    public static synchronized void clearServer() {
        server = List.of();
        serverError = "";
        serverSynced = false;
        rebuild();
    }

    public static synchronized List<RadioStation> presets() {
        return effective;
    }

    public static synchronized int revision() {
        return revision;
    }

    public static synchronized String error() {
        // When both errors exist, identical messages are shown once; "config/jradio_stations.json:
        // bad" from both sides becomes "Server: bad".
        if (serverSynced && !serverError.isEmpty() && !localError.isEmpty()) {
            return serverError.equals(localError)
                ? "Server: " + shortError(serverError)
                : "Server: " + shortError(serverError) + " | Client: " + shortError(localError);
        }
        if (serverSynced && !serverError.isEmpty()) return "Server: " + shortError(serverError);
        if (!localError.isEmpty()) return "Client: " + shortError(localError);
        return "";
    }

    /**
     * Names are matched after trimming and lower-casing, and server entries win: server "Jazz"
     * hides local " jazz ". Without a sync, a later local duplicate replaces an earlier one at the
     * earlier position.
     */
    private static void rebuild() {
        LinkedHashMap<String, RadioStation> merged = new LinkedHashMap<>();
        if (serverSynced) {
            for (RadioStation station : server) merged.put(key(station.name()), station);
            for (RadioStation station : local) merged.putIfAbsent(key(station.name()), station);
        } else {
            for (RadioStation station : local) merged.put(key(station.name()), station);
        }
        effective = List.copyOf(merged.values());
        // Increments even when the merged list is unchanged.
        revision++;
    }

    private static String shortError(String error) {
        String prefix = "config/jradio_stations.json: ";
        // Strips the config path prefix so the status line shows only the message.
        return error.startsWith(prefix) ? error.substring(prefix.length()) : error;
    }

    private static String key(String name) {
        return name.trim().toLowerCase(Locale.ROOT);
    }
}
