package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Gives the definitions of the fonts it finds (in a directory, or in a font collection file).
 */
public interface FontProvider {
    FontDefinition[] getFonts();
}
