/*
 * Maps the single gradient-units keyword objectBoundingBox to an integer code and back; both
 * gradient elements take DEFAULT_UNITS from it, and any other text parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class GradientUnitsMapper
{
    
    public static int parseValue(String parseValue)
    {
        return VALUES.contains(parseValue) ? VALUES.indexOf(parseValue) : 0;
    }
    
    public static String formatValue(int formatValue)
    {
        return VALUES.nameOf(formatValue);
    }
    private static final StringIndexMap VALUES = new StringIndexMap(1, new String[] {"objectBoundingBox", });
    
}
