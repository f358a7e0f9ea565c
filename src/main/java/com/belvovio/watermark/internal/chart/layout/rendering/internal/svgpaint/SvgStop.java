/*
 * Builds a gradient stop element that gives a position along the gradient, a colour and an
 * opacity, each written as an attribute.
 */
package com.belvovio.watermark.internal.chart.layout.rendering.internal.svgpaint;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.ColorValue;

/**
 * A gradient stop (SVG 1.1, 13.2.4 stop).
 */
public class SvgStop extends SvgStyledElement {
    public SvgStop() {
        this.tagName = "stop";
    }

    /** The stop's offset along the gradient, from 0 to 1. */
    public final void setOffset(Float value) {
        // The boxed offset is unboxed before it is formatted, so a null value throws
        // NullPointerException. The number is written through FloatFormatter.
        this.attributes.setAttribute("offset", com.belvovio.watermark.internal.c.a.s.internal.svgvalue.FloatFormatter.formatFloat(value.floatValue()));
    }

    public final void setStopColor(ColorValue value) {
        this.attributes.setAttribute("stop-color", value.toString());
    }

    /** The stop's opacity, from 0 to 1 (stop-opacity). */
    public final void setStopOpacity(float value) {
        // Unlike setOffset, this takes a primitive float, so it cannot be null. It goes through
        // the same FloatFormatter, so both numbers are written the same way.
        this.attributes.setAttribute("stop-opacity", com.belvovio.watermark.internal.c.a.s.internal.svgvalue.FloatFormatter.formatFloat(value));
    }
}
