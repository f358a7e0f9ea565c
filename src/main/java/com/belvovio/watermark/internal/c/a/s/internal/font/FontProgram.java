package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The sfnt data that the tables of a TrueType font are read from: the font's data source, the font
 * being built from it and its table set. A table opens its own copy of the source, so tables can
 * load independently. A font made from another one keeps that one as its base, where glyph data
 * that it copies unchanged comes from.
 */
public class FontProgram
{
    private FontInfo info;
    private TtfFont font;
    private FontData2 data;
    private FontProgram baseFont;
    private Options options = new Options();

    public FontProgram(FontInfo info, TtfFont font, FontData2 data)
    {
        this.info = info;
        this.font = font;
        this.data = data;
    }

    /**
     * The font's data source; null for a font built in memory.
     */
    public DataSource getStream()
    {
        return info == null ? null : info.getSource();
    }

    /**
     * A copy of the data source, for one reader.
     */
    public DataSource openStream()
    {
        return (DataSource) getStream().copy();
    }

    /**
     * The data that the glyph of that index is read from.
     */
    public DataSource getDataSource(int glyphIndex)
    {
        return openStream();
    }

    public final FontData2 getOwner()
    {
        return data;
    }

    public final FontData2 getData()
    {
        return data;
    }

    /**
     * The font whose glyphs the tables describe.
     */
    public final TtfFont getGlyphs()
    {
        return font;
    }

    public final Options getOptions()
    {
        return options;
    }

    public final FontProgram getBaseFont()
    {
        return baseFont;
    }

    /**
     * Makes the given source the base of this one.
     */
    public final void append(FontProgram source)
    {
        baseFont = source;
    }

    /**
     * This source.
     */
    public final FontProgram getSource()
    {
        return this;
    }
}
