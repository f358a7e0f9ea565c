package com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts;

/**
 * The glyph data of a font as the cmap lookups read it: the horizontal metrics of each glyph
 * (OpenType hmtx). Glyphs past the last long metric take its advance width; a glyph past the
 * bearings has a bearing of 0.
 */
public class ImageData {
    private final int[] advanceWidths;
    private final int[] leftSideBearings;

    public ImageData(int[] advanceWidths, int[] leftSideBearings) {
        this.advanceWidths = advanceWidths;
        this.leftSideBearings = leftSideBearings;
    }

    /** The glyph of the index, with its metrics. */
    public Glyph getGlyph(int glyphIndex) {
        int advance = advanceWidths.length == 0 ? 0
                : advanceWidths[Math.min(Math.max(glyphIndex, 0), advanceWidths.length - 1)];
        int bearing = glyphIndex >= 0 && glyphIndex < leftSideBearings.length ? leftSideBearings[glyphIndex] : 0;
        return new Glyph((char) 0, glyphIndex, advance, bearing);
    }
}
