package com.belvovio.watermark.internal.chart.layout.rendering.internal.svglinks;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;

/**
 * A definition under its own id that draws another definition through the use it holds
 * (SVG 1.1, 5.2.2 g).
 */
public class SvgDefinition extends SvgStyledElement {
    public SvgDefinition() {
        this.tagName = "g";
    }
}
