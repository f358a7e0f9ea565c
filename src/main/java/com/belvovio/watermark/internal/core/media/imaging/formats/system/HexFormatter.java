package com.belvovio.watermark.internal.core.media.imaging.formats.system;

/**
 * Writes a number in upper-case hexadecimal digits, for messages.
 */
public final class HexFormatter {
    private HexFormatter() {
    }

    public static String format(int value) {
        return Integer.toHexString(value).toUpperCase();
    }
}
