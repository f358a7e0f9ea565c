package com.belvovio.watermark.internal.rtf.writer;

/**
 * Parses and formats the hexadecimal and boolean values of WordprocessingML attributes
 * (ECMA-376 part 1, 22.9.2.11 ST_LongHexNumber for revision save identifiers, 22.9.2.7 ST_OnOff).
 */
final class ColorFormatter
{
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private ColorFormatter()
    {
    }

    /**
     * A hexadecimal number; Integer.MIN_VALUE for text that is none (empty, a character that is
     * not a hexadecimal digit, more than eight digits).
     */
    static int parseHexInt(String value)
    {
        if (value == null)
            return Integer.MIN_VALUE;
        String text = value.trim();
        if (text.length() == 0 || text.length() > 8)
            return Integer.MIN_VALUE;
        long result = 0;
        for (int i = 0; i < text.length(); i++)
        {
            int digit = Character.digit(text.charAt(i), 16);
            if (digit < 0)
                return Integer.MIN_VALUE;
            result = (result << 4) | digit;
        }
        return (int) result;
    }

    /**
     * A hexadecimal number; 0 for text that is none.
     */
    static int parseHex(String value)
    {
        int result = parseHexInt(value);
        return result == Integer.MIN_VALUE ? 0 : result;
    }

    /**
     * A revision save identifier (an ST_LongHexNumber: four bytes as eight hexadecimal digits); 0
     * for text that is none.
     */
    static int parseRsid(String value)
    {
        return parseHex(value);
    }

    /**
     * A decimal integer; Integer.MIN_VALUE for text that is none.
     */
    static int tryParseInt(String value)
    {
        if (value == null)
            return Integer.MIN_VALUE;
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * The number as eight hexadecimal digits, as an ST_LongHexNumber is written.
     */
    static String formatHex(int value)
    {
        char[] digits = new char[8];
        for (int i = 7; i >= 0; i--)
        {
            digits[i] = HEX_DIGITS[value & 0xF];
            value >>>= 4;
        }
        return new String(digits);
    }

    /**
     * A revision save identifier held as a property value, as eight hexadecimal digits; null where
     * the property holds none.
     */
    static String formatRsid(Object value)
    {
        return value instanceof Number ? formatHex(((Number) value).intValue()) : null;
    }

    /**
     * The bytes as hexadecimal digits, two a byte, the high digit first.
     */
    static String bytesToHex(byte[] bytes)
    {
        if (bytes == null)
            return null;
        char[] digits = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++)
        {
            digits[2 * i] = HEX_DIGITS[(bytes[i] >> 4) & 0xF];
            digits[2 * i + 1] = HEX_DIGITS[bytes[i] & 0xF];
        }
        return new String(digits);
    }

    /**
     * Whether the text is one of the literals of ST_OnOff: true, false, on, off, 1, 0.
     */
    static boolean isBooleanLiteral(String value)
    {
        return "true".equals(value) || "false".equals(value) || "on".equals(value) || "off".equals(value)
            || "1".equals(value) || "0".equals(value);
    }

    /**
     * A colour as a WordprocessingML attribute gives it (ECMA-376 part 1, 17.18.38 ST_HexColor:
     * "auto" or RRGGBB), through ColorParser.
     */
    static com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 parseColor(String value)
    {
        if (value == null || "auto".equals(value))
        {
            return com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.EMPTY;
        }
        return ColorParser.parseColor(value.startsWith("#") ? value : "#" + value);
    }

    /**
     * Sets a text run property (a font name) that an attribute gives: nothing for a missing
     * value, nor for an empty one unless allowEmpty.
     */
    static void setStringProperty(CharacterProperties properties, int key, String value, boolean allowEmpty)
    {
        if (value == null || (value.length() == 0 && !allowEmpty))
        {
            return;
        }
        properties.set(key, value);
    }

    /**
     * The colour of a w:color or w:u color attribute (see parseColor), as the run properties
     * reader stores it under the run colour keys 160 and 450, where every other reader stores a
     * colour.
     */
    static com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 parseIntValue(String value)
    {
        return parseColor(value);
    }

    /**
     * A hexadecimal number (ST_LongHexNumber); Integer.MIN_VALUE for text that is none.
     */
    static int tryParse(String value)
    {
        return parseHexInt(value);
    }
}
