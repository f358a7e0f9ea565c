package com.belvovio.watermark.internal.connector.formats.diagram.system.common;

/**
 * Conversions as .NET Convert makes them.
 */
public final class ConvertHelper {
    private ConvertHelper() {
    }

    /**
     * The character of a byte's value (Convert.ToChar(byte)), as text.
     */
    public static String toCharString(byte value) {
        return String.valueOf((char) (value & 0xFF));
    }
}
