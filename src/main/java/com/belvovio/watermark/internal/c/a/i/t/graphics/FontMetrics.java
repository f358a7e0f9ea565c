package com.belvovio.watermark.internal.c.a.i.t.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/** The metrics of a font as text is laid out with it: ascent, descent, a string's advance and height. */
public class FontMetrics {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    private final Font font;

    public FontMetrics(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;
    }

    public float getAscent() {
        return font.getLineMetrics("Ag", CONTEXT).getAscent();
    }

    public float getDescent() {
        return font.getLineMetrics("Ag", CONTEXT).getDescent();
    }

    /** The string's advance and the line's height, rounded up to whole units. */
    public Point2 measureString(String text) {
        Rectangle2D bounds = font.getStringBounds(text, CONTEXT);
        return new Point2((int) Math.ceil(bounds.getWidth()), (int) Math.ceil(getAscent() + getDescent()));
    }
}
