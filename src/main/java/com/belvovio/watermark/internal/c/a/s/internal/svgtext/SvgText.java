package com.belvovio.watermark.internal.c.a.s.internal.svgtext;


/**
 * A run of text within a text block (SVG 1.1, 10.5 tspan).
 */
public class SvgText extends SvgTextContainer {
    public SvgText() {
        this.tagName = "tspan";
    }

    /** Whether the run's white space is kept as it stands (xml:space="preserve"). */
    public final void setPreserveWhitespace(boolean value) {
        if (value) {
            this.attributes.setAttribute("xml:space", "preserve");
        } else {
            this.attributes.removeItem("xml:space");
        }
    }
}
