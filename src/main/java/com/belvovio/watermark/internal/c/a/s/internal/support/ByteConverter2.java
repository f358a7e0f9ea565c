package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.c.a.s.internal.support.NumberFormatter;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;

/**
 * Helper class with byte related conversions.
 */
public final class ByteConverter2 {
    /**
     * Converts the string representation of a number to its 8-bit signed integer equivalent.
     *
     * @param s        A string that specifies the number to convert.
     * @param radix    The radix of the number representation
     * @param provider An object that supplies culture-specific formatting information about s.
     * @return An 8-bit signed integer that is equivalent to the number specified in s.
     */
    public static byte parseByte(String s, int radix, IFormatProvider provider) {
        // All range, radix and culture handling is done by NumberParser.parseByte; this method
        // adds no checks of its own.
        return NumberParser.parseByte(s, radix, provider);
    }
    
    /**
     * Formats an 8-bit signed integer as a string.
     * @param b        Byte to format to string
     * @param provider An object that supplies culture-specific formatting information.
     * @return string value of input params.
     */
    public static String formatByte(byte b, IFormatProvider provider) {
        // No format string is passed here, only the value and the provider.
        return NumberFormatter.format(null, b, provider);
    }
}
