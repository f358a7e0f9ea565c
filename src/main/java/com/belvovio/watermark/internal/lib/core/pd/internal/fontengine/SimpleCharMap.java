package com.belvovio.watermark.internal.lib.core.pd.internal.fontengine;

import java.util.function.IntPredicate;

/**
 * The characters of a font known by its metrics and encoding (a simple font, ISO 32000-1, 9.6):
 * each character its encoding holds has a glyph.
 */
public class SimpleCharMap extends CharMap {
    private final IntPredicate encodable;

    public SimpleCharMap(IntPredicate encodable) {
        this.encodable = encodable;
    }

    @Override
    public Base getGlyphName(char c) {
        return encodable.test(c) ? nameOf(c) : MissingGlyphName.VALUE;
    }
}
