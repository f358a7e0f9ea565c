package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Point Image Kind
 * Represents Point Image Kind
 */
public class PtImgKind {
    private static final StringIndexMap PRESETS;
    
    static {
        // Array position is the value: "pt" is 0 and "img" is 1.
        PRESETS = new StringIndexMap(
            new String[] {
                "pt", 
                "img"
            }
        );
    }
    
    /**
     * Returns the enum value for the specified string.
     * @param value The string to parse.
     * @return The enum value.
     */
    public static byte indexOf(String value) {
        // Two entries fit in a byte, so the cast keeps every position.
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
