/*
 * Each setter stores its value's toString text under the SVG attribute of the same name, so the
 * element keeps no typed copy of the position or size.
 */
package com.belvovio.watermark.internal.c.a.s.internal.svgshapes;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthValue;

/**
 * A rectangle (SVG 1.1, 9.2 rect).
 */
public class SvgRect extends SvgStyledElement {
    public SvgRect() {
        this.tagName = "rect";
    }

    public final void setX(LengthValue value) {
        // A null value throws here, since toString is called on it.
        this.attributes.setAttribute("x", value.toString());
    }

    public final void setY(LengthValue value) {
        this.attributes.setAttribute("y", value.toString());
    }

    public final void setWidth(LengthValue value) {
        this.attributes.setAttribute("width", value.toString());
    }

    public final void setHeight(LengthValue value) {
        this.attributes.setAttribute("height", value.toString());
    }
}
