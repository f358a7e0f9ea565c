package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The source of a font built from a subset of glyphs: each glyph is read from its own data in the
 * subset rather than from a glyph table.
 */
public class BulletInfo extends FontProgram
{
    private final FontSource subset;

    public BulletInfo(FontSource subset, TtfFont font, FontData2 data)
    {
        super(null, font, data);
        this.subset = subset;
    }

    /**
     * The data of the glyph of that index, or null when the subset has no such glyph.
     */
    @Override
    public DataSource getDataSource(int glyphIndex)
    {
        FontSource.GlyphEntry entry = (FontSource.GlyphEntry) subset.getGlyphs().get(Integer.valueOf(glyphIndex));
        return entry == null || entry.getData() == null ? null : new ByteArrayFontData(entry.getData());
    }
}
