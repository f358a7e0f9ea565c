package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * The glyph classes of the GDEF glyph class definition.
 */
final class LookupKind {
    private LookupKind() {
    }

    /**
     * The glyph class of a class value: 1 base, 2 ligature, 3 mark, 4 component; 0 for a glyph
     * without a class or a value the specification doesn't define.
     */
    static int toGlyphClass(int classValue) {
        return classValue >= 1 && classValue <= 4 ? classValue : 0;
    }
}
