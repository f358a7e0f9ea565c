package com.belvovio.watermark.internal.c.a.pd.internal.aps;

import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.Element;
import com.belvovio.watermark.internal.core.engine.pdf.internal.rendering.Font;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * The state a block is rendered in: the area whose traits give its style, its origin on the
 * page, and the font its text is set in (the enclosing block's until it is set).
 */
public class RenderState {
    private final Element style;
    private final PointF origin;
    private Font font;

    public RenderState(Element style, PointF origin, Font font) {
        this.style = style;
        this.origin = origin;
        this.font = font;
    }

    public Font getFont() {
        return this.font;
    }

    public void setFont(Font font) {
        this.font = font;
    }
}
