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
}
