package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The shading of a table cell (ECMA-376 17.4.33 shd): the fill colour, the colour of the pattern
 * laid over it and the pattern (ST_Shd, as MS-DOC's Shd ipat numbers it; 0 is clear).
 */
final class FillFormat {
    private final Color2 foregroundColor;
    private final Color2 backgroundColor;
    private final int texture;

    FillFormat(Color2 foregroundColor, Color2 backgroundColor, int texture) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.texture = texture;
    }

    /**
     * The colour of the pattern (w:color).
     */
    Color2 getForegroundColor() {
        return foregroundColor;
    }

    /**
     * The fill colour under the pattern (w:fill).
     */
    Color2 getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The pattern (w:val).
     */
    int getTexture() {
        return texture;
    }
}
