package com.belvovio.watermark.internal.chart.layout.rendering.internal.svgpaint;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;

/**
 * A gradient (SVG 1.1, 13.2): its units and transform, and its stops as children.
 */
public abstract class SvgGradient extends SvgStyledElement {
    /** 0 objectBoundingBox, 1 userSpaceOnUse. */
    public final void setGradientUnits(int value) {
        this.attributes.setAttribute("gradientUnits", value == 1 ? "userSpaceOnUse" : "objectBoundingBox");
    }

    public final void setGradientTransform(String value) {
        this.attributes.setAttribute("gradientTransform", value);
    }
}
