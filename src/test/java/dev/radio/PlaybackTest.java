/*
 * Plays real MP3 data through the client stream player: a local HTTP server repeats a tone
 * resource, a radio is configured to stream it, and the tests tick until RadioClient reports
 * playing or an error. The current StreamPlayer is read from RadioClient's private static field so
 * its gain and finished flag can be checked.
 */
package dev.radio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import dev.radio.client.RadioClient;
import dev.radio.client.StreamPlayer;
import example.StartJRadio;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlaybackTest extends HostTest {
    private final BlockPos pos = new BlockPos(0, 0, 5);
    private HttpServer http;
    private String base;
    private RadioEntity radio;

    @BeforeEach
    void serveAndPlaceRadio() throws Exception {
        byte[] tone = PlaybackTest.class.getResourceAsStream("/tone.mp3").readAllBytes();
        // Port 0 lets the system pick a free port, read back into base; the handler writes the
        // tone 100 times, 50 ms apart, about five seconds of streaming, and swallows any exception
        // thrown while writing.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/tone.mp3", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 100; i++) { out.write(tone); out.flush(); Thread.sleep(50); }
            } catch (Exception closedByClient) {
            }
        });
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        radio = placeRadio(pos);
    }

    @AfterEach
    void stopServing() { http.stop(0); }

    private void tickUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 ticks, 10 ms apart, give the background stream time to connect; the final
        // assert fails if the condition never came true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) { StartJRadio.tick(1); Thread.sleep(10); }
        assertTrue(done.getAsBoolean());
    }

    /** The stream RadioClient plays now. */
    private static StreamPlayer stream() throws ReflectiveOperationException {
        Field field = RadioClient.class.getDeclaredField("stream");
        field.setAccessible(true);
        return (StreamPlayer) field.get(null);
    }

    private String status() { return String.join("|", render(0, 0)); }

    @Test
    void nearestPlayingRadioPlaysWithItsGain() throws Exception {
        radio.configure(base + "/tone.mp3", true, 0.8F, RadioLedColor.RED);
        mc.f_91066_.volumes.put(SoundSource.MASTER, 0.5F);
        player.useOn(pos, Direction.UP);
        tickUntil(RadioClient::statusPlaying);
        assertTrue(status().contains("|Playing|"), status());
        StreamPlayer stream = stream();
        // Measured from the origin to the radio's centre (0.5, 0.5, 5.5), distanceSq is 0.25 +
        // 0.25 + 30.25 = 30.75; the gain is the radio volume 0.8 times the attenuation at radius
        // 50 times the 0.5 master volume.
        double distanceSq = 0.5 * 0.5 + 0.5 * 0.5 + 5.5 * 5.5;
        assertEquals(0.8F * RadioRange.attenuation(distanceSq, 50) * 0.5F, stream.gain, 1e-6);

        mc.paused = true;
        StartJRadio.tick(1);
        assertEquals(0F, stream.gain, "silent while paused");
        mc.paused = false;

        // At z 60 the radio's centre is 54.5 blocks off, beyond its radius of 50, so the stream
        // stops or finishes and the status returns to waiting.
        player.m_6034_(0, 0, 60);
        StartJRadio.tick(1);
        assertTrue(stream.finished || !RadioClient.statusPlaying());
        assertEquals("Waiting for the stream...", RadioClient.statusComponent().getString());
        // The master volume set above is removed so later tests start without it.
        mc.f_91066_.volumes.clear();
    }

    @Test
    void missingStreamShowsTheError() throws Exception {
        radio.configure(base + "/missing.mp3", true, 0.8F, RadioLedColor.RED);
        player.useOn(pos, Direction.UP);
        tickUntil(RadioClient::statusError);
        assertTrue(status().contains("|Stream error: HTTP 404|"), status());
        StreamPlayer failed = stream();
        // Five ticks are far less than 15 s, so the failed stream must still be the current one.
        StartJRadio.tick(5);
        assertSame(failed, stream(), "a finished stream is not restarted within 15 s");
    }
}
