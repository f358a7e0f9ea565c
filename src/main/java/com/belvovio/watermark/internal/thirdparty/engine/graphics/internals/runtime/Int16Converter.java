package com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.runtime;

/**
 * 16-bit samples in big-endian byte order (the order of a "MM" TIFF), the reverse of the
 * little-endian order of the runtime's binary reader and writer.
 */
public final class Int16Converter {
    private Int16Converter() {
    }

    /** The two bytes of the value's low 16 bits, high byte first. */
    public static byte[] toBytes(int value) {
        return new byte[] { (byte) (value >> 8), (byte) value };
    }

    /** The unsigned 16-bit value of the two bytes at offset, high byte first. */
    public static int readUInt16(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF);
    }

    /**
     * The unsigned 16-bit value of the two bytes at offset read in the order reversed from the
     * binary reader's (little-endian): high byte first, as {@link #readUInt16}.
     */
    public static int readUInt16Reversed(byte[] data, int offset) {
        return readUInt16(data, offset);
    }
}
