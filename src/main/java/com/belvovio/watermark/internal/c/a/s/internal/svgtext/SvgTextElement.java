package com.belvovio.watermark.internal.c.a.s.internal.svgtext;


/**
 * A block of text (SVG 1.1, 10.4 text) that holds the runs and their copies.
 */
public class SvgTextElement extends SvgTextContainer {
    public SvgTextElement() {
        this.tagName = "text";
    }
}
