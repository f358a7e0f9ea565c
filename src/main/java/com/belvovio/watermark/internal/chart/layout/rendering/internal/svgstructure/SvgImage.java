/*
 * Builds an image element that shows the resource its href names inside the box at (x, y) with the
 * given width and height. preserveAspectRatio decides how the picture fits that box.
 */
package com.belvovio.watermark.internal.chart.layout.rendering.internal.svgstructure;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.PreserveAspectRatio;

/**
 * An image (SVG 1.1, 5.7 image).
 */
public class SvgImage extends SvgStyledElement {
    public SvgImage() {
        this.tagName = "image";
    }

    /** The resource referred to (xlink:href), such as a data URI. */
    public final void setHref(String value) {
        // The attribute is written with the xlink prefix, so the SVG output needs the xlink
        // namespace declared for this reference to resolve.
        this.attributes.setAttribute("xlink:href", value);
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

    /**
     * Set from the value's text form, such as an alignment followed by meet or slice.
     */
    public final void setAspectRatio(PreserveAspectRatio value) {
        this.attributes.setAttribute("preserveAspectRatio", value.toString());
    }
}
