package com.belvovio.watermark.internal.util;

/**
 * The font settings a parse or rendering pass is given; its callers only hand it on.
 */
public interface FontSource {
    /**
     * The font of the family in the style (java.awt.Font bits: 1 bold, 2 italic), at a size of
     * one point.
     */
    FontInfo findFont(String familyName, int style);
}
