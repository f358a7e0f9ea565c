/*
 * Builds a linearGradient element whose gradient vector runs from (x1, y1) to (x2, y2). Its units
 * and transform come from the SvgGradient setters, and its stops are added as children.
 */
package com.belvovio.watermark.internal.chart.layout.rendering.internal.svgpaint;

import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthValue;

/**
 * A linear gradient (SVG 1.1, 13.2.2 linearGradient).
 */
public class SvgLinearGradient extends SvgGradient {
    public SvgLinearGradient() {
        this.tagName = "linearGradient";
    }

    /**
     * Each setter stores the text form of its length, so a null value throws NullPointerException.
     */
    public final void setX1(LengthValue value) {
        this.attributes.setAttribute("x1", value.toString());
    }

    public final void setY1(LengthValue value) {
        this.attributes.setAttribute("y1", value.toString());
    }

    public final void setX2(LengthValue value) {
        this.attributes.setAttribute("x2", value.toString());
    }

    public final void setY2(LengthValue value) {
        this.attributes.setAttribute("y2", value.toString());
    }
}
