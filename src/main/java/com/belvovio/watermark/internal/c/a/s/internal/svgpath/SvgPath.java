package com.belvovio.watermark.internal.c.a.s.internal.svgpath;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;

/**
 * A path (SVG 1.1, 8.3.1 path).
 */
public class SvgPath extends SvgStyledElement {
    public SvgPath() {
        this.tagName = "path";
    }

    /** The path data (d), in the SVG path syntax. */
    public final void setPathData(String value) {
        this.attributes.setAttribute("d", value);
    }
}
