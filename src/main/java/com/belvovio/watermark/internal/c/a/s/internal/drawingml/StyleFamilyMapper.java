/*
 * Converts between twelve style-family keywords, text through chart, and integer codes held in one
 * static table; parseValue checks membership before indexOf, so unlisted text yields 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class StyleFamilyMapper
{
    
    public static int parseValue(String parseValue)
    {
        return VALUES.contains(parseValue) ? VALUES.indexOf(parseValue) : 0;
    }
    
    public static String formatValue(int formatValue)
    {
        return VALUES.nameOf(formatValue);
    }
    private static final StringIndexMap VALUES = new StringIndexMap(1, new String[] {"text", "paragraph", "section", "ruby", "table", "table-column", "table-row", "table-cell", "graphic", "presentation", "drawing-page", "chart"});
    
}
