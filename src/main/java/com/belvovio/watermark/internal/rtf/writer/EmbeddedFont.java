package com.belvovio.watermark.internal.rtf.writer;

/**
 * A font embedded in a document for one style of a font table entry (0 regular, 1 bold, 2 italic,
 * 3 bold italic): its data and whether that data is compressed.
 */
final class EmbeddedFont
{
    private final byte[] data;
    private final int style;
    private final boolean compressed;

    EmbeddedFont(byte[] data, int style, boolean compressed)
    {
        this.data = data;
        this.style = style;
        this.compressed = compressed;
    }

    final byte[] getData()
    {
        return data;
    }

    final int getStyle()
    {
        return style;
    }

    final boolean isCompressed()
    {
        return compressed;
    }

    /**
     * The font's data to embed under the name of its font table entry: this font where it holds
     * data (an embedded font holds the data of the one entry it was read or added with), else
     * null.
     */
    final EmbeddedFont forFontName(String fontName)
    {
        return data != null ? this : null;
    }
}
