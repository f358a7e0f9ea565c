package com.belvovio.watermark.internal.c.a.s.internal.svgshape;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;

/**
 * A styled SVG element whose tag name is fixed to "clipPath".
 */
public class SvgClipPath extends SvgStyledElement {
    public SvgClipPath() {
        this.tagName = "clipPath";
    }
}
