package com.belvovio.watermark.internal.font.internal.tables;

/**
 * Gives the metrics and character coverage of the font families a font cache holds.
 */
public interface FontLookup {
    /**
     * The metrics of the family in that style, or null where the family is not known.
     */
    FontEntry getFontEntry(String familyName, int style);

    /**
     * The character coverage of the family, or null where the family is not known.
     */
    FontCharacterSet getFontFace(String familyName);
}
