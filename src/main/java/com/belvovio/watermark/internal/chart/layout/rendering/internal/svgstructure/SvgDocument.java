package com.belvovio.watermark.internal.chart.layout.rendering.internal.svgstructure;

import com.belvovio.watermark.internal.c.a.s.internal.svgstructure.SvgDefs;

/**
 * The definitions an SVG page refers to (SVG 1.1, 5.3.2 defs): pictures, gradients, patterns,
 * markers and fonts; the renderer places them as the page's defs.
 */
public class SvgDocument extends SvgDefs {
    public SvgDocument() {
        this.tagName = "defs";
    }
}
