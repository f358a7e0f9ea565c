/*
 * Converts the transform keywords translate, scale, rotate, skewX and skewY to integer codes and
 * back through one static table; unrecognised text parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class TransformTypeMapper
{
    
    public static int parseValue(String parseValue)
    {
        return VALUES.contains(parseValue) ? VALUES.indexOf(parseValue) : 0;
    }
    
    public static String formatValue(int formatValue)
    {
        return VALUES.nameOf(formatValue);
    }
    private static final StringIndexMap VALUES = new StringIndexMap(1, new String[] {"translate", "scale", "rotate", "skewX", "skewY"});
    
}
