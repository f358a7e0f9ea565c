/*
 * Converts the alignment keywords left, center and right to integer codes and back through one
 * static table, with unknown text parsing to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class TextAlignMapper
{
    
    public static int parseValue(String parseValue)
    {
        return VALUES.contains(parseValue) ? VALUES.indexOf(parseValue) : 0;
    }
    
    public static String formatValue(int formatValue)
    {
        return VALUES.nameOf(formatValue);
    }
    private static final StringIndexMap VALUES = new StringIndexMap(1, new String[] {"left", "center", "right"});
    

    /**
     * format and parse only forward to formatValue and parseValue, a second name for the same
     * conversion.
     */
    public static String format(int value) {
        return formatValue(value);
    }

    public static int parse(String value) {
        return parseValue(value);
    }
}
