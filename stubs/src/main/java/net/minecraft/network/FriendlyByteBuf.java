// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

/** A byte buffer: written to by an encoder, or read from by a decoder. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    /**
     * Reads and writes use separate bytes here; Minecraft's buffer reads back what was written to
     * it.
     */
    private final DataInputStream in;

    public FriendlyByteBuf() {
        in = null;
    }

    public FriendlyByteBuf(byte[] data) {
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public byte[] array() {
        return bytes.toByteArray();
    }

    public FriendlyByteBuf writeInt(int value) {
        return io(() -> { out.writeInt(value); return this; });
    }

    public int readInt() {
        return io(in::readInt);
    }

    /**
     * Java's modified UTF-8 with a two-byte length here; Minecraft writes a VarInt length and then
     * UTF-8.
     */
    public FriendlyByteBuf m_130070_(String value) {
        return io(() -> { out.writeUTF(value); return this; });
    }

    public String m_130277_() {
        return io(in::readUTF);
    }

    public FriendlyByteBuf m_130077_(UUID uuid) {
        return io(() -> { out.writeLong(uuid.getMostSignificantBits()); out.writeLong(uuid.getLeastSignificantBits()); return this; });
    }

    public UUID m_130259_() {
        return io(() -> new UUID(in.readLong(), in.readLong()));
    }

    private interface Io<T> {
        T run() throws IOException;
    }

    private static <T> T io(Io<T> op) {
        try {
            return op.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
