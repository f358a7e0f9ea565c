/*
 * Builds a pattern element whose tile has its corner at (x, y) and the given width and height. The
 * elements it holds are drawn into every tile that fills the shape.
 */
package com.belvovio.watermark.internal.chart.layout.rendering.internal.svgpaint;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthValue;

/**
 * A tile that fills a shape (SVG 1.1, 13.3 pattern), in user space, drawn from the elements it holds.
 */
public class SvgRectangle extends SvgStyledElement {
    public SvgRectangle() {
        this.tagName = "pattern";
        // Set once here so that x, y, width and height are read in user space, not as fractions of
        // the filled shape's bounding box.
        this.attributes.setAttribute("patternUnits", "userSpaceOnUse");
    }

    public final void setX(LengthValue value) {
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
