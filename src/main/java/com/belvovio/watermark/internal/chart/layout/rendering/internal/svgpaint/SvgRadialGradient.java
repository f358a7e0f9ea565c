/*
 * Builds a radialGradient element whose gradient is bounded by the circle at (cx, cy) with radius
 * r. Its units and transform come from the SvgGradient setters.
 */
package com.belvovio.watermark.internal.chart.layout.rendering.internal.svgpaint;

import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthValue;

/**
 * A radial gradient (SVG 1.1, 13.2.3 radialGradient).
 */
public class SvgRadialGradient extends SvgGradient {
    public SvgRadialGradient() {
        this.tagName = "radialGradient";
    }

    public final void setCx(LengthValue value) {
        this.attributes.setAttribute("cx", value.toString());
    }

    public final void setCy(LengthValue value) {
        this.attributes.setAttribute("cy", value.toString());
    }

    /**
     * Like the centre setters, this stores the length's text form, so a null value throws.
     */
    public final void setR(LengthValue value) {
        this.attributes.setAttribute("r", value.toString());
    }
}
