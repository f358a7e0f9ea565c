package com.belvovio.watermark.internal.c.a.s.internal.scene;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.Element;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * Content drawn as a form of its own (ISO 32000-1, 8.10) over a rectangle of the page: the element
 * and its bounds.
 */
public class TextRunItem {

    private final FloatRectangle bounds;
    private final Element content;

    public TextRunItem(FloatRectangle bounds, Element content) {
        this.bounds = bounds;
        this.content = content;
    }

    public final FloatRectangle getBounds() {
        return bounds;
    }

    public final Element getContent() {
        return content;
    }
}
