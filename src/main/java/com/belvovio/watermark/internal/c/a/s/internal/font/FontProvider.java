package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Gives the definitions of the fonts it finds (in a directory, or in a font collection file).
 */
public interface FontProvider {
    FontDefinition[] getFonts();

    /**
     * The definitions of the fonts it finds; the same as getFonts.
     */
    default FontDefinition[] getDefinitions() {
        return getFonts();
    }
}
