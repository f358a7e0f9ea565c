package com.belvovio.watermark.internal.c.a.s.internal.convert;

import com.belvovio.watermark.internal.content.core.render.internal.graphics.TextFont;

/**
 * Makes the font a drawing surface draws text with from the font of a text run: its name, em size
 * in pixels and style bits (bold 1, italic 2, underline 4, strike-out 8).
 */
public final class FontConverter {
    private FontConverter() {
    }

    public static com.belvovio.watermark.internal.drawing.TextFont toTextFont(TextFont font, EmbeddedList resources) {
        // Unit 2: the size is in pixels (world units of the surface).
        return new com.belvovio.watermark.internal.drawing.TextFont(font.getName(), font.getSize(), font.getStyle() & 0x0F, 2);
    }
}
