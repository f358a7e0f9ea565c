package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * Text as a shaper prepares it for glyph layout: its characters and the advance of each, in
 * glyph units (0 where the shaper gives none).
 */
public class ShapedText {
    private final String text;
    private final ResizableList<Long> advances = new ResizableList<Long>();

    public ShapedText(String text) {
        this.text = text;
        for (int i = 0; i < text.length(); i++) {
            advances.addItem(Long.valueOf(0L));
        }
    }

    public final String getText() {
        return text;
    }

    public final ResizableList<Long> getAdvances() {
        return advances;
    }
}
