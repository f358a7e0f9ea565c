/*
 * Builds an ellipse element centred at (cx, cy) with horizontal radius rx and vertical radius ry.
 * Each of the four attributes is set from the text form of a length.
 */
package com.belvovio.watermark.internal.chart.layout.rendering.internal.svgshapes;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthValue;

/**
 * An ellipse (SVG 1.1, 9.4 ellipse).
 */
public class SvgEllipse extends SvgStyledElement {
    public SvgEllipse() {
        this.tagName = "ellipse";
    }

    public final void setCx(LengthValue value) {
        this.attributes.setAttribute("cx", value.toString());
    }

    public final void setCy(LengthValue value) {
        this.attributes.setAttribute("cy", value.toString());
    }

    /**
     * The two radii are set separately. Giving rx and ry the same value draws a circle.
     */
    public final void setRx(LengthValue value) {
        this.attributes.setAttribute("rx", value.toString());
    }

    public final void setRy(LengthValue value) {
        this.attributes.setAttribute("ry", value.toString());
    }
}
