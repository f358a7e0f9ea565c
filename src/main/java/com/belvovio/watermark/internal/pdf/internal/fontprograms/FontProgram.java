package com.belvovio.watermark.internal.pdf.internal.fontprograms;

/**
 * A font program (ISO 32000-1, 9.9): the glyph outlines and metrics that a font is drawn with,
 * embedded in the file or found outside it.
 */
public abstract class FontProgram
{
    /**
     * The font's PostScript name (the BaseFont of 9.6.2.1 for a simple font).
     */
    public abstract String getName();

    /**
     * The advance width of the text at the font size, in text space units times the size
     * (the glyph widths of 9.2.4 over 1000, times the size).
     */
    public abstract double measureString(String text, float fontSize);

    /** The same as measureString, for a size given as a double. */
    public double measureString(String text, double fontSize)
    {
        return measureString(text, (float) fontSize);
    }

    /** The same as measureString. */
    public double getTextWidth(String text, double fontSize)
    {
        return measureString(text, (float) fontSize);
    }

    /**
     * The index of the glyph that shows the character: the character itself for a program known
     * by its metrics alone, whose glyphs are named by the characters they show.
     */
    public int getGlyphIndex(char c)
    {
        return c;
    }

    /** The glyphs of the program by character. */
    public com.belvovio.watermark.internal.pdf.internal.fontengine.GlyphMap getGlyphMap()
    {
        return new com.belvovio.watermark.internal.pdf.internal.fontengine.GlyphMap(this);
    }

    /** The advance width of the glyph in units of 1000 an em (its width at a size of 1000). */
    public com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.GlyphMetrics getGlyphMetrics(
            com.belvovio.watermark.internal.pdf.internal.fontengine.Glyph glyph)
    {
        return new com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.GlyphMetrics(
                measureString(String.valueOf(glyph.getCharacter()), 1000f), 1000);
    }

    /** The metrics of the program as a whole. */
    public com.belvovio.watermark.internal.pdf.internal.fontengine.FontMetricsInfo getMetrics()
    {
        return new com.belvovio.watermark.internal.pdf.internal.fontengine.FontMetricsInfo(this);
    }

    /**
     * The kerning between two glyphs in units of 1000 an em: the width of the pair less the widths
     * of the two glyphs, as the program measures them.
     */
    public double getKerning(com.belvovio.watermark.internal.pdf.internal.fontengine.Glyph first,
            com.belvovio.watermark.internal.pdf.internal.fontengine.Glyph second)
    {
        String pair = new String(new char[] {first.getCharacter(), second.getCharacter()});
        return measureString(pair, 1000f) - measureString(pair.substring(0, 1), 1000f) - measureString(pair.substring(1), 1000f);
    }

    /** The height of the program's glyphs above the baseline, in thousandths of an em; 0 where not known. */
    public double getAscender()
    {
        return 0;
    }

    /** The depth of the program's glyphs below the baseline (negative), in thousandths of an em; 0 where not known. */
    public double getDescender()
    {
        return 0;
    }

    /**
     * The outline of the glyph in glyph space, one unit an em, y up; null for a program that holds
     * no outlines (a font known by its metrics alone).
     */
    public java.awt.Shape getOutline(com.belvovio.watermark.internal.pdf.internal.fontengine.Glyph glyph)
    {
        return null;
    }

    /**
     * The style of the program's glyphs as bits: 2 bold, 4 italic, as its name tells them (a
     * Bold, Black or Heavy weight; an Italic or Oblique slant).
     */
    public int getStyleFlags()
    {
        String name = getName() == null ? "" : getName().toLowerCase(java.util.Locale.ROOT);
        int flags = 0;
        if (name.contains("bold") || name.contains("black") || name.contains("heavy"))
        {
            flags |= 2;
        }
        if (name.contains("italic") || name.contains("oblique"))
        {
            flags |= 4;
        }
        return flags;
    }

    /** The same as getStyleFlags (2 bold, 4 italic). */
    public int getStyle()
    {
        return getStyleFlags();
    }

    /** The glyphs of the program by character: those it measures with a width. */
    public com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.CharMap getCharMap()
    {
        return new com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.SimpleCharMap(
                c -> measureString(String.valueOf((char) c), 1000f) > 0);
    }

    private com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2 fontData;

    /**
     * The font the program was read from (its names and files); for a program not read from a
     * font of the registry, a font of its name known by its metrics alone, without files.
     */
    public com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2 getFontData()
    {
        return fontData != null ? fontData
                : new com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2(getName(), getName(), 1);
    }

    public void setFontData(com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2 value)
    {
        fontData = value;
    }

    private int referenceCount;

    /**
     * The number of font dictionaries made for the program (9.6, 9.7): a font of a document's
     * own dictionary reads a program that none was made for (0).
     */
    public int getReferenceCount()
    {
        return referenceCount;
    }

    /** Counts a font dictionary made for the program. */
    public void addReference()
    {
        referenceCount++;
    }
}
