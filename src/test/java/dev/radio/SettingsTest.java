/*
 * Sends Settings packets straight over RadioNetwork.CHANNEL to check what the server accepts, and
 * tests RadioUrlPolicy and the remote item that opens the nearest radio. The server answers with
 * player messages, and a player's second message within 200 ms is dropped, so waitRateLimit
 * separates sends.
 */
package dev.radio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.radio.client.RadioScreen;

import java.util.Map;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class SettingsTest extends HostTest {
    private final BlockPos pos = new BlockPos(0, 0, 2);

    private void send(String url, boolean playing, float volume, RadioLedColor color) {
        RadioNetwork.CHANNEL.sendToServer(new RadioNetwork.Settings(pos, url, playing, volume, color));
    }

    @Test
    void urlPolicy() {
        Map<String, Boolean> urls = Map.of("", true, "http://radio.example/a.mp3", true, "HTTPS://radio.example:8000/live", true,
                "ftp://radio.example/a.mp3", false, "https:///no-host", false, "http://radio example/a b", false,
                "radio.example/a.mp3", false, "http://r.example/" + "a".repeat(2031), true, "http://r.example/" + "a".repeat(2032), false);
        urls.forEach((url, valid) -> assertEquals(valid, RadioUrlPolicy.valid(url), url));
        assertFalse(RadioUrlPolicy.valid(null));
    }

    @Test
    void settingsAreCheckedThenSavedSyncedAndLightTheTable() throws Exception {
        place(RadioMod.RADIO_TABLE_ITEM.get(), pos.m_7495_());
        RadioEntity radio = placeRadio(pos);
        // A non-HTTP URL, a NaN volume and a spectator sender are each rejected with the same
        // message; the message is reset between tries so each check sees a fresh reply.
        send("ftp://radio.example/a.mp3", true, 0.5F, RadioLedColor.BLUE);
        assertEquals("Radio settings were rejected", message());
        assertEquals("", radio.url);
        waitRateLimit();
        player.message = null;
        send("http://radio.example/a.mp3", true, Float.NaN, RadioLedColor.BLUE);
        assertEquals("Radio settings were rejected", message());
        waitRateLimit();
        player.message = null;
        player.spectator = true;
        send("http://radio.example/a.mp3", true, 0.5F, RadioLedColor.BLUE);
        assertEquals("Radio settings were rejected", message());
        player.spectator = false;
        waitRateLimit();

        // The first message is applied with volume 2 cut to 1, reaches the client and lights the
        // table below; the second, sent at once, is ignored.
        send("http://radio.example/a.mp3", true, 2F, RadioLedColor.BLUE);
        send("http://radio.example/other.mp3", false, 0.1F, RadioLedColor.RED);
        assertEquals("http://radio.example/a.mp3", radio.url, "the second message came within 200 ms");
        assertEquals(1F, radio.volume);
        assertTrue(clientRadio(pos).playing);
        assertEquals(RadioLedColor.BLUE, clientRadio(pos).ledColor);
        assertTrue(at(pos.m_7495_()).m_61143_(RadioTableBlock.LIT));

        waitRateLimit();
        // From z 20 the radio is out of range and its URL stays unchanged.
        player.m_6034_(0, 0, 20);
        send("http://radio.example/b.mp3", true, 0.5F, RadioLedColor.BLUE);
        assertEquals("The radio is out of range", message());
        assertEquals("http://radio.example/a.mp3", radio.url);
    }

    @Test
    void remoteOpensTheNearestRadioInRange() throws Exception {
        BlockPos near = new BlockPos(0, 0, 20), far = new BlockPos(0, 0, 30);
        placeRadio(far).configure("http://far.example/f.mp3", false, 0.9F, RadioLedColor.RED);
        place(RadioMod.RADIO_TABLE_ITEM.get(), near.m_7495_());
        RadioEntity radio = placeRadio(near);
        radio.configure("http://near.example/n.mp3", false, 0.3F, RadioLedColor.GREEN);
        // From z -10 the remote opens the radio at z 20, 30 blocks off, not the one at z 30, and
        // the screen shows its URL, 30% volume, radius and Green LED.
        player.m_6034_(0, 0, -10);
        hold(RadioMod.REMOTE.get());
        player.useItem();
        assertTrue(mc.screen instanceof RadioScreen);
        assertEquals("http://near.example/n.mp3", urlBox().m_94155_());
        var text = render(0, 0);
        assertTrue(text.contains("Volume: 30%") && text.contains("Radius: 50 blocks") && text.contains("■ LED colour: Green"), text.toString());

        press("Turn on");
        assertTrue(radio.playing, "accepted 30 blocks away while the remote is held");
        waitRateLimit();
        // Once the remote is no longer held, the same distance is out of range and the radio keeps
        // playing.
        hold(null);
        press("Turn off");
        assertEquals("The radio is out of range", message());
        assertTrue(radio.playing);

        mc.m_91152_(null);
        // At z -100 no radio is in range, so no screen opens.
        player.m_6034_(0, 0, -100);
        hold(RadioMod.REMOTE.get());
        player.useItem();
        assertNull(mc.screen);
        assertEquals("No radio in range", message());
    }
}
