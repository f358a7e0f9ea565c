package com.belvovio.watermark.internal.font.internal.tables;

/**
 * The vertical metrics of one style of a font family, in font design units: ascent, descent and
 * line spacing against the units per em.
 */
public final class FontEntry {
    private final int unitsPerEm;
    private final int ascent;
    private final int descent;
    private final int lineSpacing;

    public FontEntry(int unitsPerEm, int ascent, int descent, int lineSpacing) {
        this.unitsPerEm = unitsPerEm;
        this.ascent = ascent;
        this.descent = descent;
        this.lineSpacing = lineSpacing;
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
}
