package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Shadow Preset
 * Represents Shadow Preset
 */
public class ShadowPreset {
    private static final StringIndexMap PRESETS;
    
    static {
        // The list is in string order, so "shdw10" to "shdw19" sit between "shdw1" and "shdw2".
        // Inserting or reordering entries shifts the value returned for every later name.
        PRESETS = new StringIndexMap(
            new String[] {
                "shdw1", 
                "shdw10", 
                "shdw11", 
                "shdw12", 
                "shdw13", 
                "shdw14", 
                "shdw15", 
                "shdw16", 
                "shdw17", 
                "shdw18", 
                "shdw19", 
                "shdw2", 
                "shdw20", 
                "shdw3", 
                "shdw4", 
                "shdw5", 
                "shdw6", 
                "shdw7", 
                "shdw8", 
                "shdw9"
            }
        );
    }
    
    /**
     * Returns the enum value for the specified string.
     * @param value The string to parse.
     * @return The enum value.
     */
    public static int indexOf(String value) {
        // The result is a position in the string-ordered list, not the number in the name.
        return PRESETS.indexOf(value);
    }
    
    /**
     * Returns the string for the specified enum value.
     * @param index The enum value to convert.
     */
    public static String nameOf(int index) {
        return PRESETS.nameOf(index);
    }
}
