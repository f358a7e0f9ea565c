package com.belvovio.watermark.internal.c.a.s.internal.svgstructure;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;

/**
 * A link (SVG 1.1, 17.1.3 a) around the elements it holds.
 */
public class SvgAnchor extends SvgStyledElement {
    public SvgAnchor() {
        this.tagName = "a";
    }

    /** The element or resource referred to (xlink:href). */
    public final void setHref(String value) {
        this.attributes.setAttribute("xlink:href", value);
    }
}
