// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;

/** A message's bytes: written by its encoder, then read back by its decoder. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int read;

    private int next() {
        // The first read snapshots the written bytes, so anything written afterwards is never
        // read, unlike the game's single growing buffer.
        if (in == null) in = out.toByteArray();
        if (read >= in.length) throw new IllegalStateException("Buffer underflow");
        return in[read++] & 0xFF;
    }
    public void writeBoolean(boolean value) { out.write(value ? 1 : 0); }
    public boolean readBoolean() { return next() != 0; }
    public void writeFloat(float value) { int bits = Float.floatToIntBits(value); for (int i = 24; i >= 0; i -= 8) out.write(bits >>> i); }
    public float readFloat() { int bits = 0; for (int i = 0; i < 4; i++) bits = bits << 8 | next(); return Float.intBitsToFloat(bits); }
    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) { out.write(value & 0x7F | 0x80); value >>>= 7; }
        out.write(value);
    }
    public int m_130242_() {
        int value = 0, shift = 0, b;
        do {
            b = next();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalStateException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }
    public void m_130072_(String value, int maxLength) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (value.length() > maxLength || bytes.length > maxLength * 3) throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        m_130130_(bytes.length);
        out.writeBytes(bytes);
    }
    public String m_130136_(int maxLength) {
        int length = m_130242_();
        if (length < 0 || length > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is invalid: " + length);
        if (read + length > in.length) throw new IllegalStateException("Buffer underflow");
        String value = new String(in, read, length, StandardCharsets.UTF_8);
        read += length;
        if (value.length() > maxLength) throw new IllegalStateException("The received string is longer than " + maxLength);
        return value;
    }
    /**
     * Written as three VarInts here, whereas the game packs the position into one long.
     */
    public void m_130064_(BlockPos pos) { m_130130_(pos.x()); m_130130_(pos.y()); m_130130_(pos.z()); }
    public BlockPos m_130135_() { return new BlockPos(m_130242_(), m_130242_(), m_130242_()); }
}
