package com.belvovio.watermark.internal.c.a.s.internal.svgstructure;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;

/**
 * The definitions of an SVG document (SVG 1.1, 5.3.2 defs): elements drawn only where referred to.
 */
public class SvgDefs extends SvgStyledElement {
    public SvgDefs() {
        this.tagName = "defs";
    }
}
