package com.belvovio.watermark.internal.c.a.s.internal.d2;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/** A text run of a page, with its style and text under the names its page writer uses. */
public class g extends TextRun {
    public g(String text, TextStyle style, TextFormat format, java.awt.geom.Point2D.Float position, Color color) {
        super(text, style, format, position, color);
    }

    /** The style. */
    public TextStyle eqj() {
        return getStyle();
    }

    /** The text. */
    public String else_() {
        return getText();
    }
}
