/*
 * Holds font-wide values passed in once at construction: units per em, weight, ascender,
 * descender, and the italic and fixed-pitch flags. All of these are final. Only the embedded flag
 * can change later, through setEmbedded, and it starts false. unitsPerEm and weight have no
 * getter.
 */
package com.belvovio.watermark.internal.font.tables;

public class FontHeader
{
    private final int unitsPerEm;
    private final int weight;

    private final int ascender;
    private final int descender;

    private final boolean italic;
    private final boolean fixedPitch;
    private boolean embedded;

    public FontHeader(int unitsPerEm, int weight, int ascender, int descender, boolean italic, boolean fixedPitch)
    {
        this.unitsPerEm = unitsPerEm;
        this.weight = weight;
        this.ascender = ascender;
        this.descender = descender;
        this.italic = italic;
        this.fixedPitch = fixedPitch;
    }

    public final int getAscender()
    {
        return ascender;
    }

    public final int getDescender()
    {
        return descender;
    }

    public final boolean isItalic()
    {
        return italic;
    }

    public final boolean isFixedPitch()
    {
        return fixedPitch;
    }

    public final boolean isEmbedded()
    {
        return embedded;
    }

    public final void setEmbedded(boolean value)
    {
        embedded = value;
    }
}
