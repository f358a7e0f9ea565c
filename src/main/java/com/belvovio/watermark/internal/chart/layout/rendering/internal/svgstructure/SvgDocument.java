package com.belvovio.watermark.internal.chart.layout.rendering.internal.svgstructure;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;

/**
 * The definitions an SVG page refers to (SVG 1.1, 5.3.2 defs): pictures, gradients, patterns,
 * markers and fonts.
 */
public class SvgDocument extends SvgStyledElement {
    public SvgDocument() {
        this.tagName = "defs";
    }
}
