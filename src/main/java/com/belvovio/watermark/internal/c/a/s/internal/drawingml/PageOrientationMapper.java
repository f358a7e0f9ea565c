/*
 * Converts between the orientation keywords portrait and landscape and integer codes through one
 * static lookup table; a string absent from the table parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class PageOrientationMapper
{
    
    public static int parseValue(String parseValue)
    {
        return VALUES.contains(parseValue) ? VALUES.indexOf(parseValue) : 0;
    }
    
    public static String formatValue(int formatValue)
    {
        return VALUES.nameOf(formatValue);
    }
    private static final StringIndexMap VALUES = new StringIndexMap(1, new String[] {"portrait", "landscape"});
    
}
