package com.belvovio.watermark.internal.core.media.imaging.formats.system;

/**
 * Writes a byte as an unsigned decimal number, for messages.
 */
public final class ByteFormatter {
    private ByteFormatter() {
    }

    public static String format(byte value) {
        return Integer.toString(value & 0xFF);
    }
}
