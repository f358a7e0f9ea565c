package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The ODF style:table-centering values, in the order the schema lists them.
 */
public class TableCentering
{

    public static int parseValue(String parseValue)
    {
        // Codes start at 1, so 0 stays free for an absent attribute. Unlisted strings parse to 0.
        return VALUES.contains(parseValue) ? VALUES.indexOf(parseValue) : 0;
    }

    public static String formatValue(int formatValue)
    {
        return VALUES.nameOf(formatValue);
    }
    private static final StringIndexMap VALUES = new StringIndexMap(1, new String[] {"horizontal", "vertical", "both", "none"});

}
