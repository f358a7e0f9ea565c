package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Rectangle Alignment
 * Represents Rectangle Alignment
 */
public class RectAlignment {
    /**
     * Unlike the other preset tables this map is public, so callers can use it directly.
     */
    public static final StringIndexMap PRESETS;
    
    static {
        PRESETS = new StringIndexMap(
            new String[] {
                "tl", 
                "t", 
                "tr", 
                "l", 
                "ctr", 
                "r", 
                "bl", 
                "b", 
                "br"
            }
        );
    }
    
    /**
     * Returns the enum value for the specified string.
     * @param value The string to parse.
     * @return The enum value.
     */
    public static byte indexOf(String value) {
        // The nine entries fit in a byte, so the cast keeps every position in the list.
        return (byte)PRESETS.indexOf(value);
    }
    
    /**
     * Returns the string for the specified enum value.
     * @param index The enum value to convert.
     */
    public static String nameOf(byte index) {
        // The byte is widened to int for the lookup.
        return PRESETS.nameOf(index);
    }
}
