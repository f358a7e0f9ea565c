/*
 * Holds only static methods; most are one-line aliases that forward to a few core routines, so a
 * fix to parseInt, parseLong, parseUInt32, parseByte, parseUShort, parseDouble or formatReal
 * reaches every alias. Each parser routes failures from Java's number parsers into
 * InvalidFormatException, and range checks throw that same exception type. Unsigned values are
 * kept in the signed types of the same or a wider width, and the formatters mask them back. Reals
 * from both widths go through formatReal: the limit is 15 for double and 7 for float, and the
 * digit string comes from the value's own width.
 */
package com.belvovio.watermark.internal.system.xml;

import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import java.math.BigDecimal;

/**
 * Converts numbers, booleans and characters to and from the invariant text that XML documents
 * hold: integers in plain decimal; reals in their shortest round-trip digits, in exponent form
 * ("1E+15", "1E-05") outside the plain range, and "INF", "-INF", "NaN"; booleans "true"/"false",
 * read back from "true", "false", "1" or "0". Values of the unsigned 32-bit type come in a long.
 */
public class LongConverter {
    /**
     * Protected rather than private so that XmlConvert can extend this class and expose the same
     * static members under its own name.
     */
    protected LongConverter() {
    }

    /** Formats a real from the shortest digits that read back to it; plain below 10^limit. */
    private static String formatReal(double value, int limit, String shortest) {
        // NaN and the infinities are handled first because BigDecimal cannot parse the "NaN" or
        // "Infinity" text that Double.toString gives for them.
        if (Double.isNaN(value)) {
            return "NaN";
        }
        if (Double.isInfinite(value)) {
            return value > 0 ? "INF" : "-INF";
        }
        // This test is true for both +0.0 and -0.0. Dividing 1 by -0.0 gives negative infinity,
        // which is how the sign of negative zero is found and kept as "-0".
        if (value == 0) {
            return (1 / value) < 0 ? "-0" : "0";
        }
        // Java's shortest text may be in exponent form, such as "1.0E15", and BigDecimal accepts
        // that. Stripping trailing zeros leaves only significant digits, so "1.0E15" becomes
        // unscaled 1 with scale -15.
        BigDecimal digits = new BigDecimal(shortest).stripTrailingZeros();
        // The decimal exponent of the leading digit. For 123.45, precision 5 minus scale 2 minus 1
        // gives 2. For 1.0E15, 1 - (-15) - 1 gives 15, which is not below the double limit of 15,
        // so the value takes exponent form.
        int exponent = digits.precision() - digits.scale() - 1;
        // Plain form covers exponents -5 up to limit - 1. For example, 1.0E-5 has exponent -5 and
        // prints as "0.00001", while 1.0E-6 falls through and becomes "1E-06".
        if (exponent >= -5 && exponent < limit) {
            return digits.toPlainString();
        }
        // The absolute unscaled digits form the mantissa, and the sign is added once just below.
        // For 1.5E20, the unscaled value is 15 and the exponent is 20, giving "1.5E+20".
        String unscaled = digits.unscaledValue().abs().toString();
        StringBuilder b = new StringBuilder();
        if (digits.signum() < 0) {
            b.append('-');
        }
        b.append(unscaled.charAt(0));
        if (unscaled.length() > 1) {
            b.append('.').append(unscaled, 1, unscaled.length());
        }
        b.append('E').append(exponent < 0 ? '-' : '+');
        int magnitude = Math.abs(exponent);
        // Pads the exponent to at least two digits, so an exponent of 6 prints as "06", while 15
        // and 308 print unchanged.
        if (magnitude < 10) {
            b.append('0');
        }
        return b.append(magnitude).toString();
    }

    public static String formatUnsignedLong(long value) {
        return Long.toUnsignedString(value);
    }

    public static String formatUnsigned(int value) {
        return Integer.toUnsignedString(value);
    }

    public static String formatByte(byte value) {
        // Masking reads the byte as unsigned, so (byte) -1 gives "255" and (byte) 200 gives "200".
        return Integer.toString(value & 0xFF);
    }

    public static String formatByteValue(byte value) {
        return formatByte(value);
    }

    public static String formatUnsignedByte(byte value) {
        return formatByte(value);
    }

    public static String fromByte(byte value) {
        return formatByte(value);
    }

    public static String byteToString(byte value) {
        return formatByte(value);
    }

    public static String formatUShort(int value) {
        // Keeps only the low 16 bits, so -1 gives "65535" and 65536 gives "0".
        return Integer.toString(value & 0xFFFF);
    }

    public static String formatUnsignedShort(int value) {
        return formatUShort(value);
    }

    public static String ushortToString(int value) {
        return formatUShort(value);
    }

    public static String formatInt64(Long value) {
        return value.toString();
    }

    public static String charToString(char value) {
        return String.valueOf(value);
    }

    public static String fromChar(char value) {
        return String.valueOf(value);
    }

    public static String formatChar(char value) {
        return String.valueOf(value);
    }

    /** Reads an XML boolean: "true" or "1", "false" or "0", white space around allowed. */
    public static boolean parseBoolean(String text) {
        String value = text == null ? null : text.trim();
        // White space around the text is trimmed, so " 1 " reads as true. A null text matches none
        // of the words and reaches the exception.
        if ("true".equals(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equals(value) || "0".equals(value)) {
            return false;
        }
        throw new InvalidFormatException("The string '" + text + "' is not a valid Boolean value.");
    }

    public static boolean parseBool(String text) {
        return parseBoolean(text);
    }

    public static boolean toBoolean(String text) {
        return parseBoolean(text);
    }

    public static int parseInt(String text) {
        try {
            // Integer.parseInt accepts one leading sign and rejects values outside the int range,
            // such as "2147483648". Both kinds of failure become the same InvalidFormatException.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new InvalidFormatException("Input string was not in a correct format.");
        }
    }

    public static int parseInt32(String text) {
        return parseInt(text);
    }

    public static int parse(String text) {
        return parseInt(text);
    }

    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new InvalidFormatException("Input string was not in a correct format.");
        }
    }

    /** Reads an unsigned 32-bit value into a long. */
    public static long parseUInt32(String text) {
        // The text is read as a long so that the whole unsigned range up to 4294967295 fits. "-1"
        // and "4294967296" both parse as longs and are then rejected by the range test.
        long value = parseLong(text);
        if (value < 0 || value > 0xFFFFFFFFL) {
            throw new InvalidFormatException("Value was either too large or too small for a UInt32.");
        }
        return value;
    }

    public static long parseUnsignedInt(String text) {
        return parseUInt32(text);
    }

    /** Reads an unsigned byte. */
    public static byte parseByte(String text) {
        int value = parseInt(text);
        // After the range check, the cast stores values above 127 as negative bytes. For example,
        // "200" becomes -56, and formatByte writes that back as "200".
        if (value < 0 || value > 255) {
            throw new InvalidFormatException("Value was either too large or too small for an unsigned byte.");
        }
        return (byte) value;
    }

    public static String formatInt(int value) {
        return Integer.toString(value);
    }

    public static String format(int value) {
        return Integer.toString(value);
    }

    public static String toStringValue(int value) {
        return Integer.toString(value);
    }

    public static String intToString(int value) {
        return Integer.toString(value);
    }

    public static String fromInt32(int value) {
        return Integer.toString(value);
    }

    public static String intToInvariantString(int value) {
        return Integer.toString(value);
    }

    public static String int32ToString(int value) {
        return Integer.toString(value);
    }

    public static String formatLong(long value) {
        return Long.toString(value);
    }

    public static String format(long value) {
        return Long.toString(value);
    }

    public static String fromLong(long value) {
        return Long.toString(value);
    }

    public static String longToString(long value) {
        return Long.toString(value);
    }

    public static String toText(long value) {
        return Long.toString(value);
    }

    public static String formatNumber(long value) {
        return Long.toString(value);
    }

    public static String formatDouble(double value) {
        return formatReal(value, 15, Double.toString(value));
    }

    public static String format(double value) {
        return formatReal(value, 15, Double.toString(value));
    }

    public static String toXmlString(double value) {
        return formatReal(value, 15, Double.toString(value));
    }

    public static String doubleToString(double value) {
        return formatReal(value, 15, Double.toString(value));
    }

    public static String formatFloat(float value) {
        // The float is widened to double for the NaN, infinity and zero tests, which widening
        // leaves unchanged. The digits come from Float.toString, so 0.1f formats as "0.1" and not
        // with the widened double's longer digits.
        return formatReal(value, 7, Float.toString(value));
    }

    public static String format(float value) {
        return formatReal(value, 7, Float.toString(value));
    }

    public static String toInvariantString(float value) {
        return formatReal(value, 7, Float.toString(value));
    }

    public static String toStringFloat(float value) {
        return formatReal(value, 7, Float.toString(value));
    }

    public static String formatFloatShort(float value) {
        return formatReal(value, 7, Float.toString(value));
    }

    public static String formatUInt32(long value) {
        // Only the low 32 bits are written, so -1L gives "4294967295" and 0x100000005L gives "5".
        return Long.toString(value & 0xFFFFFFFFL);
    }

    public static String toUnsignedString(long value) {
        return Long.toString(value & 0xFFFFFFFFL);
    }

    public static String formatUnsigned(long value) {
        return Long.toString(value & 0xFFFFFFFFL);
    }

    public static String formatUnsignedInt(long value) {
        return Long.toString(value & 0xFFFFFFFFL);
    }

    public static String formatUInt(long value) {
        return Long.toString(value & 0xFFFFFFFFL);
    }

    public static String uintToString(long value) {
        return Long.toString(value & 0xFFFFFFFFL);
    }

    public static String uint32ToString(long value) {
        return Long.toString(value & 0xFFFFFFFFL);
    }

    public static String fromUInt32(long value) {
        return Long.toString(value & 0xFFFFFFFFL);
    }

    public static long toUInt32(String text) {
        return parseUInt32(text);
    }

    public static long parseUInt(String text) {
        return parseUInt32(text);
    }

    public static long parseUnsigned(String text) {
        return parseUInt32(text);
    }

    public static int toInt32(String text) {
        return parseInt(text);
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    public static long toLong(String text) {
        return parseLong(text);
    }

    public static long toInt64(String text) {
        return parseLong(text);
    }

    public static long parseInt64(String text) {
        return parseLong(text);
    }

    public static long parseUnsignedLong(String text) {
        try {
            // Values above Long.MAX_VALUE, up to 18446744073709551615, are kept in the long's bits
            // as negative numbers. formatUnsignedLong turns them back into the same text.
            return Long.parseUnsignedLong(text.trim());
        } catch (NumberFormatException e) {
            throw new InvalidFormatException("Input string was not in a correct format.");
        }
    }

    /** Reads an unsigned 16-bit value into an int. */
    public static int parseUShort(String text) {
        int value = parseInt(text);
        // Read as an int and held to 0..65535, so the value stays non-negative and is never stored
        // in a short.
        if (value < 0 || value > 0xFFFF) {
            throw new InvalidFormatException("Value was either too large or too small for a UInt16.");
        }
        return value;
    }

    public static int parseUnsignedShort(String text) {
        return parseUShort(text);
    }

    public static int toUShort(String text) {
        return parseUShort(text);
    }

    public static byte toByte(String text) {
        return parseByte(text);
    }

    /**
     * Reads a chart overlap (ST_Overlap): a whole number from -100 to 100, in later editions of
     * the schema with a trailing "%".
     */
    public static byte parseBitValue(String text) {
        // Only one trailing '%' is removed, so "-50%" and "-50" both read as -50. The range -100
        // to 100 always fits the byte cast.
        String number = text.endsWith("%") ? text.substring(0, text.length() - 1) : text;
        int value = parseInt(number);
        if (value < -100 || value > 100) {
            throw new InvalidFormatException("Value was either too large or too small for an overlap.");
        }
        return (byte) value;
    }

    /** Writes a chart overlap as its signed whole number. */
    public static String formatBitValue(byte value) {
        return Integer.toString(value);
    }

    public static byte parseByteValue(String text) {
        return parseByte(text);
    }

    public static byte parseUnsignedByte(String text) {
        return parseByte(text);
    }

    /** Reads an XML real: decimal or exponent text, "INF", "-INF" or "NaN". */
    public static double parseDouble(String text) {
        String value = text.trim();
        if ("INF".equals(value)) {
            return Double.POSITIVE_INFINITY;
        }
        if ("-INF".equals(value)) {
            return Double.NEGATIVE_INFINITY;
        }
        if ("NaN".equals(value)) {
            return Double.NaN;
        }
        try {
            // Double.parseDouble also accepts text ending in a letter, such as "1.5f", "2D" or
            // "Infinity". Requiring a final digit or '.' makes these throw, with the same message
            // as other bad input. Text that is empty after trimming is rejected here too.
            if (value.length() == 0 || !(Character.isDigit(value.charAt(value.length() - 1)) || value.charAt(value.length() - 1) == '.')) {
                throw new NumberFormatException(value);
            }
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new InvalidFormatException("Input string was not in a correct format.");
        }
    }

    public static double toDouble(String text) {
        return parseDouble(text);
    }

    public static float parseFloat(String text) {
        // Narrowing rounds to the nearest float, and doubles beyond the float range become an
        // infinity of the same sign.
        return (float) parseDouble(text);
    }

    /** Reads a string of exactly one character. */
    public static char parseChar(String text) {
        // The text is not trimmed, so " a" is rejected.
        if (text == null || text.length() != 1) {
            throw new InvalidFormatException("String must be exactly one character long.");
        }
        return text.charAt(0);
    }

    public static char toChar(String text) {
        return parseChar(text);
    }

    public static String formatInt32(int value) {
        return Integer.toString(value);
    }

    public static String formatValue(int value) {
        return Integer.toString(value);
    }

    /** The value in the custom format ({@link DateTime#format(String)}). */
    public static String formatDate(com.belvovio.watermark.internal.system.DateTime value, String format) {
        return value.format(format);
    }

    public static String formatDateTime(com.belvovio.watermark.internal.system.DateTime value, String format) {
        return value.format(format);
    }

    public static String format(com.belvovio.watermark.internal.system.DateTime value, String format) {
        return value.format(format);
    }
    /** The invariant text of the value (as formatInt). */
    public static String toString(int value) {
        return formatInt(value);
    }

    /** The invariant text of the value (as formatLong). */
    public static String toString(long value) {
        return formatLong(value);
    }

    /** A percentage's number (the text without its '%'), as toDouble. */
    public static double parsePercent(String text) {
        // Text that still ends in '%' fails parseDouble's last-character check and throws, so
        // callers pass only the number.
        return toDouble(text);
    }

    public static double parseNumber(String text) {
        return toDouble(text);
    }

    /** An angle (an int, in 60000ths of a degree), as toInt32. */
    public static int parseAngle(String text) {
        return toInt32(text);
    }

    /** A coordinate (a long, in EMU), as toInt64. */
    public static long parseCoordinate(String text) {
        return toInt64(text);
    }

    /** The GUID as XmlConvert.ToString(Guid) writes it: 32 lower-case hex digits in the "D" (hyphenated) form. */
    public static String formatGuid(com.belvovio.watermark.internal.c.a.s.internal.guid.Guid value) {
        return value.toString("D");
    }

    public static String format(com.belvovio.watermark.internal.c.a.s.internal.guid.Guid value) {
        return formatGuid(value);
    }

    /** The "D" text of the GUID made from the 16 bytes (as new Guid(bytes)). */
    public static String formatGuid(byte[] bytes) {
        return formatGuid(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(bytes));
    }

    public static String formatGuidBytes(byte[] bytes) {
        return formatGuid(bytes);
    }
}
