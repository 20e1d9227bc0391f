/*
 * Tests the station list file: its defaults, parsing and error messages, migration from an older
 * file name, the merge of server stations over local ones while logged in, and how RadioScreen
 * reports server and client file errors. Each parse error starts with the file path, which the
 * screen leaves out of what it draws.
 */
package dev.radio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.radio.client.RadioStations;
import example.StartJRadio;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

class StationsTest extends HostTest {
    @Test
    void stationFileIsCreatedEditedAndValidated() throws Exception {
        assertEquals("hitradio_antenne_1", RadioStationsConfig.load().stations().get(0).name());
        writeStations("[" + station("mine", "https://radio.example/a.mp3") + "]");
        assertEquals(List.of(new RadioStation("https://radio.example/a.mp3", "mine FM", "mine")), RadioStationsConfig.load().stations());

        // 257 stations pass the 256 limit, 129 characters pass 128, a blank title is rejected, and
        // "Same" with "same" counts as a duplicate reported in lower case; cut-off JSON gives a
        // syntax error, and every failure leaves the station list empty.
        String many = "[" + String.join(",", java.util.Collections.nCopies(257, station("x", "http://a.b"))) + "]";
        Map<String, String> errors = Map.of(
                "{}", "root JSON must be an array of stations",
                many, "too many stations (maximum 256)",
                "[1]", "station #1 must be a JSON object",
                "[{\"title\": \"t\", \"name\": \"n\"}]", "station #1: field 'url' must be a string",
                "[" + station("n", "http://a.b").replace("n FM", " ") + "]", "station #1: field 'title' cannot be empty",
                "[" + station("n".repeat(129), "http://a.b") + "]", "station #1: title/name is longer than 128 characters",
                "[" + station("n", "ftp://a.b/x.mp3") + "]", "station #1: field 'url' contains an invalid HTTP/HTTPS address",
                "[" + station("Same", "http://a.b") + "," + station("same", "http://c.d") + "]", "duplicate 'name' field: same",
                "[{\"url\": ", "JSON syntax error: ");
        errors.forEach((json, error) -> {
            RadioStationsConfig.Result result = RadioStationsConfig.parse(new StringReader(json));
            assertTrue(result.error().startsWith("config/jradio_stations.json: " + error), result.error());
            assertTrue(result.stations().isEmpty());
        });
        // 1024 * 1024 + 1 spaces is one byte over 1 MiB, so load() refuses the file.
        writeStations(" ".repeat(1024 * 1024 + 1));
        assertEquals("config/jradio_stations.json: file is too large (maximum 1 MiB)", RadioStationsConfig.load().error());
    }

    @Test
    void legacyFileIsMigrated() throws Exception {
        // With the current file deleted and only the older internetradio_stations.json present,
        // load() reads the old stations and writes the same text to the current path.
        Path legacy = RadioStationsConfig.path().resolveSibling("internetradio_stations.json");
        Files.delete(RadioStationsConfig.path());
        Files.writeString(legacy, "[" + station("old", "http://old.example/s.mp3") + "]");
        assertEquals("old", RadioStationsConfig.load().stations().get(0).name());
        assertEquals(Files.readString(legacy), Files.readString(RadioStationsConfig.path()));
    }

    @Test
    void serverStationsWinByNameUntilLogout() throws Exception {
        // The server's "mine" replaces the local "mine" while logged in and the local "extra" is
        // kept; after LoggingOut the presets fall back to the local file alone.
        writeStations("[" + station("mine", "https://server.example/s.mp3") + "]");
        StartJRadio.login();
        writeStations("[" + station("mine", "https://client.example/c.mp3") + "," + station("extra", "https://client.example/e.mp3") + "]");
        RadioStations.reloadLocal();
        assertEquals(List.of("https://server.example/s.mp3", "https://client.example/e.mp3"), RadioStations.presets().stream().map(RadioStation::url).toList());
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(List.of("https://client.example/c.mp3", "https://client.example/e.mp3"), RadioStations.presets().stream().map(RadioStation::url).toList());
    }

    @Test
    void tooltipShowsServerAndClientErrors() throws Exception {
        BlockPos pos = new BlockPos(0, 0, 2);
        placeRadio(pos);
        // The server's error is kept after the local file is reloaded with its own error; hovering
        // the "i" widget shows both joined as Server | Client, while the screen notes the error
        // without the file path.
        writeStations("{}");
        player.useOn(pos, Direction.UP);
        assertEquals("Server: root JSON must be an array of stations", RadioStations.error());
        writeStations("[1]");
        RadioStations.reloadLocal();
        AbstractWidget info = widget("i");
        List<String> text = render(info.x + 1, info.y + 1);
        assertTrue(text.contains("Server: root JSON must be an array of stations | Client: station #1 must be a JSON object"), text.toString());
        assertTrue(text.contains("The station file has an error (see i)"));
        assertFalse(render(0, 0).contains("config/jradio_stations.json"));
    }
}
