package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The glyph data table of a font that keeps a subset of another font's glyphs: a glyph is read
 * from the source font's glyph table when the subset uses it; any other glyph has no data.
 */
public class FormatType20 extends GlyphLoader {
    private final GlyphLoader source;
    private TrueTypeFont font;

    FormatType20(GlyphLoader source) {
        super(source.getSource(), 0L, 0L, 0L);
        this.source = source;
    }

    /**
     * The subset font whose used glyphs this table gives.
     */
    final void setListener(TrueTypeFont font) {
        this.font = font;
    }

    @Override
    public FontModel getGlyph(int index) {
        if (font != null && !font.getReadWriteGuard().isUsed(index)) {
            return null;
        }
        return source.getGlyph(index);
    }
}
