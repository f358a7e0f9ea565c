package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Chart Reference Kind
 * Represents Chart Reference Kind
 */
public class ChartRefKind {
    private static final StringIndexMap PRESETS;
    
    static {
        // Array position is the value, from "gridLegend" at 0 to "ptInCategory" at 4. Reordering
        // changes stored values.
        PRESETS = new StringIndexMap(
            new String[] {
                "gridLegend", 
                "series", 
                "category", 
                "ptInSeries", 
                "ptInCategory"
            }
        );
    }
    
    /**
     * Returns the enum value for the specified string.
     * @param value The string to parse.
     * @return The enum value.
     */
    public static byte indexOf(String value) {
        // Five entries fit in a byte, so the cast keeps every position.
        return (byte)PRESETS.indexOf(value);
    }
    
    /**
     * Returns the string for the specified enum value.
     * @param index The enum value to convert.
     */
    public static String nameOf(byte index) {
        return PRESETS.nameOf(index);
    }
}
