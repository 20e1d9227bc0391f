/*
 * Plays one MP3 stream fetched over HTTP or HTTPS on a daemon thread that start() launches at most
 * once. That thread connects, decodes frames with JLayer, scales the samples by gain and writes
 * them to an audio line opened from the first frame's format. Other threads only set gain, read
 * the volatile status fields and finished, and call close(). close() may come at any time and ends
 * playback for good.
 */
package dev.radio.client;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicReference;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;

// Plays one internet radio stream (MP3 over HTTP/HTTPS) on its own thread; the client thread reads the status and sets the gain
public final class StreamPlayer {
    /**
     * Both are in milliseconds: 10 s to connect, and 15 s without data before a blocked read
     * fails, which ends playback through fail.
     */
    private static final int CONNECT_TIMEOUT = 10_000;
    private static final int READ_TIMEOUT = 15_000;

    public volatile String statusKey = "screen.internetradio.status.connecting";
    public volatile String statusArg = "";
    public volatile boolean statusError;
    /**
     * Starts at 0, so audio is silent until a caller sets it; it is read once per frame and
     * clamped to 0..1, with NaN treated as 0.
     */
    public volatile float gain;
    public volatile boolean finished;

    private final String url;
    private volatile boolean closed;
    private volatile Thread thread;
    /**
     * close() and run's finally both take the connection with getAndSet(null), so only one of them
     * disconnects it.
     */
    private final AtomicReference<HttpURLConnection> connection = new AtomicReference<>();
    private volatile SourceDataLine line;

    public StreamPlayer(String url) {
        this.url = url == null ? "" : url;
    }

    public synchronized void start() {
        if (closed || thread != null) return;
        thread = new Thread(this::run, "J Radio stream");
        thread.setDaemon(true);
        thread.start();
    }

    public void close() {
        closed = true;
        Thread t = thread;
        if (t != null) t.interrupt();
        // Stopping and closing the line makes a write blocked on a full buffer return, so the
        // stream thread can reach its closed check.
        stopLine();
        HttpURLConnection http = connection.getAndSet(null);
        if (http != null) {
            // disconnect() waits for a read blocked in a chunked response, so it must not hold up the caller
            Thread disconnect = new Thread(http::disconnect, "J Radio disconnect");
            disconnect.setDaemon(true);
            disconnect.start();
        }
    }

    private void run() {
        try {
            URLConnection opened = new URL(url).openConnection();
            if (!(opened instanceof HttpURLConnection http)) throw new IOException("not an HTTP or HTTPS address");
            // Published before the closed check: a racing close() either finds the connection and
            // disconnects it, or is seen here, and then finally disconnects it.
            connection.set(http);
            if (closed) return;
            http.setConnectTimeout(CONNECT_TIMEOUT);
            http.setReadTimeout(READ_TIMEOUT);
            // HttpURLConnection follows redirects only within one protocol, so an http address
            // that redirects to https is not followed.
            http.setInstanceFollowRedirects(true);
            http.setRequestProperty("User-Agent", "J Radio (Minecraft mod)");
            int code = http.getResponseCode();
            if (code >= 400) throw new IOException("HTTP " + code);
            Bitstream bitstream = new Bitstream(new BufferedInputStream(http.getInputStream()));
            Decoder decoder = new Decoder();
            Header header = bitstream.readFrame();
            if (header == null && !closed) throw new IOException("not an MP3 stream");
            byte[] bytes = new byte[0];
            for (; header != null && !closed; header = bitstream.readFrame()) {
                SampleBuffer samples = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                bitstream.closeFrame();
                SourceDataLine out = line;
                if (out == null) {
                    AudioFormat format = new AudioFormat(samples.getSampleFrequency(), 16, samples.getChannelCount(), true, false);
                    out = AudioSystem.getSourceDataLine(format);
                    // Stored before open so close() can stop it; if close() came first, the break
                    // leaves the line unopened and finally closes it.
                    line = out;
                    if (closed) break;
                    out.open(format);
                    out.start();
                    statusKey = "screen.internetradio.status.playing";
                }
                short[] pcm = samples.getBuffer();
                int count = samples.getBufferLength();
                // Grown only for a larger frame and reused otherwise: a stereo frame of 1152
                // samples per channel holds 2304 shorts, so it needs 4608 bytes.
                if (bytes.length < count * 2) bytes = new byte[count * 2];
                float g = gain;
                g = g > 0f ? Math.min(g, 1f) : 0f;
                for (int i = 0; i < count; i++) {
                    // For example, sample 20000 at gain 0.5 gives 10000 (0x2710), written low byte
                    // first as 0x10 then 0x27; a gain of at most 1 keeps it within 16 bits.
                    int s = (int) (pcm[i] * g);
                    bytes[i * 2] = (byte) s;
                    bytes[i * 2 + 1] = (byte) (s >> 8);
                }
                out.write(bytes, 0, count * 2);
            }
            if (!closed) {
                SourceDataLine out = line;
                if (out != null) out.drain();
                statusArg = "";
                statusKey = "screen.internetradio.status.ended";
            }
        } catch (Exception e) {
            // Exceptions raised once closed is set, such as from the stopped line or the dropped
            // connection, leave the status as it was.
            if (!closed) fail(e);
        } finally {
            stopLine();
            HttpURLConnection http = connection.getAndSet(null);
            if (http != null) http.disconnect();
            finished = true;
        }
    }

    private void fail(Exception e) {
        Throwable cause = e instanceof JavaLayerException j && j.getException() != null ? j.getException() : e;
        String reason = cause.getMessage();
        if (reason == null || reason.isBlank()) reason = cause.getClass().getSimpleName();
        statusError = true;
        // Reasons longer than 80 characters are cut to 77 plus three dots, so a 100-character
        // reason becomes exactly 80.
        statusArg = reason.length() > 80 ? reason.substring(0, 77) + "..." : reason;
        statusKey = "screen.internetradio.status.error";
    }

    private void stopLine() {
        SourceDataLine out = line;
        if (out != null) {
            out.stop();
            out.close();
        }
    }
}
