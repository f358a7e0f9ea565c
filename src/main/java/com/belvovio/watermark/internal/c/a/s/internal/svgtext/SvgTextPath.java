package com.belvovio.watermark.internal.c.a.s.internal.svgtext;


/**
 * A copy of the characters of another text element, referred to by its id, drawn at its own
 * position and in its own style (SVG 1.1, 10.6 tref).
 */
public class SvgTextPath extends SvgTextContainer {
    public SvgTextPath() {
        this.tagName = "tref";
    }

    /** The element or resource referred to (xlink:href). */
    public final void setHref(String value) {
        this.attributes.setAttribute("xlink:href", value);
    }
}
