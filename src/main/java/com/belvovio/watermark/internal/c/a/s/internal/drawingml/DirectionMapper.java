/*
 * Converts between the direction keywords ltr and ttb and integer codes using one static lookup
 * table; any text the table does not contain parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class DirectionMapper
{
    
    public static int parseValue(String parseValue)
    {
        return VALUES.contains(parseValue) ? VALUES.indexOf(parseValue) : 0;
    }
    
    public static String formatValue(int formatValue)
    {
        return VALUES.nameOf(formatValue);
    }
    private static final StringIndexMap VALUES = new StringIndexMap(1, new String[] {"ltr", "ttb"});
    
}
