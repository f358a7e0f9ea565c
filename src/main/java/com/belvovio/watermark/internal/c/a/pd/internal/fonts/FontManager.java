package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.FontStyle;

/**
 * Makes the fonts text is drawn with; one instance serves the process.
 */
public final class FontManager {
    private static final FontManager INSTANCE = new FontManager();

    private FontManager() {
    }

    public static FontManager getInstance() {
        return INSTANCE;
    }

    /**
     * A font of the family, size in points and style bits (1 bold, 2 italic).
     */
    public FontStyle createFont(String family, float size, int style) {
        if (family == null || family.isEmpty()) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("family");
        }
        return new FontStyle(family, size, style);
    }
}
