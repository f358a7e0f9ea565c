package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * Matches the glyphs of a run against a sequence of glyph classes.
 */
final class BlockContainer {
    private BlockContainer() {
    }

    /**
     * Whether the glyphs from position on have the classes in order: onward through the run when
     * forward is set (the input after the first glyph, as ContextLookupRule asks), else backward
     * from position (a backtrack sequence, nearest glyph first).
     */
    static boolean matchesInput(LayoutEngine engine, int position, int[] classes, ClassDefTable classDef, boolean forward) {
        for (int i = 0; i < classes.length; i++) {
            int index = forward ? position + i : position - i;
            if (index < 0 || index >= engine.getGlyphCount()) {
                return false;
            }
            if (classDef.getGlyphClass(engine.getGlyph(index).getGlyphId()) != classes[i]) {
                return false;
            }
        }
        return true;
    }
}
