package com.belvovio.watermark.internal.pdf.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

/**
 * A font descriptor (ISO 32000-1, 9.8): the font's name and flags and, where the font is
 * embedded, the stream of its font program (FontFile, FontFile2 or FontFile3, Table 122).
 */
public abstract class FontDescriptor
{
    /** The stream of the embedded font program, or null. */
    public abstract PdfStream getFontFile();

    /** Whether the font program is embedded in the file. */
    public abstract boolean isEmbedded();

    /** Sets whether the font program is embedded when the file is written. */
    public abstract void setEmbedded(boolean value);

    /** The FontName entry, or null. */
    public abstract String getFontName();

    /** The BaseFont name of the font dictionary, or null. */
    public abstract PdfBoolean getBaseFont();

    /** Whether the font is drawn with another font than its BaseFont names. */
    public abstract boolean usesActualBaseFont();

    /** The name of the font the font is drawn with, or null. */
    public abstract PdfBoolean getActualBaseFont();

    /** Whether the font is a subset (its name has a subset tag, 9.6.4). */
    public abstract boolean isSubset();

    /** Embeds only the glyphs used, under a subset tag (9.6.4). */
    public abstract void makeSubset();

    /** Embeds the whole font program again, without a subset tag. */
    public abstract void removeSubset();

    /** The subset tag (six upper-case letters, 9.6.4), or null. */
    public abstract String getSubsetPrefix();

    /** Loads the font program; whether one was loaded. */
    public abstract boolean loadFontProgram();

    /** The loaded font program, or null. */
    public abstract FontProgram getFontProgram();

    /**
     * The width of text set in the font at fontSize, in text space units (ISO 32000-1, 9.4.4:
     * the glyph widths of the font program scaled by the size); 0 without a font program.
     */
    public double measureString(String text, float fontSize)
    {
        FontProgram program = getFontProgram();
        return program == null || text == null ? 0 : program.measureString(text, fontSize);
    }

    /** The same as measureString. */
    public double measure(String text, double fontSize)
    {
        return measureString(text, (float) fontSize);
    }

    /** The same as measureString. */
    public double measureText(String text, double fontSize)
    {
        return measureString(text, (float) fontSize);
    }

    /**
     * Whether the font has a font descriptor dictionary (9.8); a descriptor is one itself, and the
     * font dictionaries answer for their FontDescriptor entry.
     */
    public boolean hasFontDescriptor()
    {
        return true;
    }

    /** Whether the font program is not embedded in the file. */
    public boolean isUnembedded()
    {
        return !isEmbedded();
    }

    /**
     * What tells two descriptors of the same font: the descriptor itself, or for a font
     * dictionary the dictionary (two fonts made of one dictionary are one font).
     */
    public Object getFontDescriptorKey()
    {
        return this;
    }

    /** The program the font was read with: the loaded font program, or null. */
    public FontProgram getSourceProgram()
    {
        return getFontProgram();
    }

    /** Whether the font's program can be loaded. */
    public boolean isSourceAvailable()
    {
        return loadFontProgram();
    }

    /** The same as getFontDescriptorKey. */
    public Object getFontId()
    {
        return getFontDescriptorKey();
    }

    /** The font's name (the same as getFontName). */
    public String getName()
    {
        return getFontName();
    }

    /**
     * The kind of the font: 1 for a font known by its metrics alone (a standard font, not
     * embedded, 9.6.2.2), 0 for another.
     */
    public int getKind()
    {
        return loadFontProgram() && getFontProgram() instanceof com.belvovio.watermark.internal.pdf.internal.fontprograms.NonEmbeddedFontProgram ? 1 : 0;
    }
}
