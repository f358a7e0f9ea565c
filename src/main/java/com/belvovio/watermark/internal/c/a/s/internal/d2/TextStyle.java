package com.belvovio.watermark.internal.c.a.s.internal.d2;

import com.belvovio.watermark.internal.font.tables.u;

/** The style of a text run: its font and size in points. */
public class TextStyle {
    private final u font;
    private final float fontSize;

    public TextStyle(u font, float fontSize) {
        this.font = font;
        this.fontSize = fontSize;
    }

    public u getFont() {
        return font;
    }

    /** The font, as getFont. */
    public u euh() {
        return font;
    }

    public float getFontSize() {
        return fontSize;
    }
}
