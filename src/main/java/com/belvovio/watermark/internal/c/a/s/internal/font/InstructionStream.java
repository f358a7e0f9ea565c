package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A run of TrueType instructions: bytes from start to end inclusive in a byte array (a glyph's
 * instructions, the font or control value program, or the body of a function).
 */
public class InstructionStream {
    private final byte[] bytes;
    private final int start;
    private final int end;

    public InstructionStream(byte[] bytes) {
        this(bytes == null ? new byte[0] : bytes, 0, (bytes == null ? 0 : bytes.length) - 1);
    }

    public InstructionStream(byte[] bytes, int start, int end) {
        this.bytes = bytes;
        this.start = start;
        this.end = end;
    }

    public final byte[] bytes() {
        return bytes;
    }

    public final int start() {
        return start;
    }

    /**
     * The position of the last instruction byte.
     */
    public final int end() {
        return end;
    }

    public final byte byteAt(int position) {
        return bytes[position];
    }
}
