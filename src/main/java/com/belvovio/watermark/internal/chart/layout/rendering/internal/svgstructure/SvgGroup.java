package com.belvovio.watermark.internal.chart.layout.rendering.internal.svgstructure;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.BoxValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.PreserveAspectRatio;

/**
 * A picture defined once and drawn where a use element refers to it, scaled from its view box to
 * the use's size (SVG 1.1, 5.5 symbol).
 */
public class SvgGroup extends SvgStyledElement {
    public SvgGroup() {
        this.tagName = "symbol";
    }

    public final void setViewBox(BoxValue value) {
        this.attributes.setAttribute("viewBox", value.toString());
    }

    public final void setAspectRatio(PreserveAspectRatio value) {
        this.attributes.setAttribute("preserveAspectRatio", value.toString());
    }
}
