package com.belvovio.watermark.internal.font.internal.tables;

/**
 * The vertical metrics of one style of a font family, in font design units: ascent, descent and
 * line spacing against the units per em; and its PANOSE classification.
 */
public final class FontEntry {
    private final int unitsPerEm;
    private final int ascent;
    private final int descent;
    private final int lineSpacing;
    private final byte[] panose;

    /**
     * An entry whose PANOSE classification is not known: every digit 0, "Any".
     */
    public FontEntry(int unitsPerEm, int ascent, int descent, int lineSpacing) {
        this(unitsPerEm, ascent, descent, lineSpacing, new byte[10]);
    }

    /**
     * An entry with the ten PANOSE digits of the font (OS/2 table, PANOSE 2.0 order: family kind,
     * serif style, weight, proportion, contrast, stroke variation, arm style, letterform, midline,
     * x-height).
     */
    public FontEntry(int unitsPerEm, int ascent, int descent, int lineSpacing, byte[] panose) {
        this.unitsPerEm = unitsPerEm;
        this.ascent = ascent;
        this.descent = descent;
        this.lineSpacing = lineSpacing;
        this.panose = panose.clone();
    }

    public int getUnitsPerEm() {
        return unitsPerEm;
    }

    public int getAscent() {
        return ascent;
    }

    public int getDescent() {
        return descent;
    }

    /**
     * Ascent, descent and line gap together.
     */
    public int getLineSpacing() {
        return lineSpacing;
    }

    /**
     * The ten PANOSE digits (a copy).
     */
    public byte[] default_() {
        return panose.clone();
    }
}
