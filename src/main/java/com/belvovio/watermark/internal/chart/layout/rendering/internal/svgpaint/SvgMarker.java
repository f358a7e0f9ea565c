package com.belvovio.watermark.internal.chart.layout.rendering.internal.svgpaint;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.BoxValue;

/**
 * A line end drawn at the start or end of a path (SVG 1.1, 11.6.2 marker).
 */
public class SvgMarker extends SvgStyledElement {
    public SvgMarker() {
        this.tagName = "marker";
    }

    public final void setMarkerWidth(LengthValue value) {
        this.attributes.setAttribute("markerWidth", value.toString());
    }

    public final void setMarkerHeight(LengthValue value) {
        this.attributes.setAttribute("markerHeight", value.toString());
    }

    public final void setViewBox(BoxValue value) {
        this.attributes.setAttribute("viewBox", value.toString());
    }

    /** The marker's orientation: "auto" or an angle. */
    public final void setOrient(String value) {
        this.attributes.setAttribute("orient", value);
    }
}
