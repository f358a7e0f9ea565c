/*
 * Adds typed setters for SVG presentation attributes to SvgNode. Each setter turns its argument
 * into text and stores it through AttributeMap.setAttribute. Floats go through FloatFormatter for
 * invariant-culture text, lengths and length lists through their toString, and int codes through
 * name lookups such as LineCapStyle.toLineCapName. String setters store the text as given, so null
 * removes an attribute that is present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.svgdom;

import com.belvovio.watermark.internal.c.a.s.internal.svgenums.PointerEventsValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgenums.TextRenderingValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.FloatFormatter;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthList;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LineCapStyle;

public class SvgStyledElement extends SvgNode {
    public SvgStyledElement() {
    }

    /**
     * Sets only the tag name; the implicit super() call has already seeded the default styles.
     */
    public SvgStyledElement(String str) {
        this.tagName = str;
    }

    public final void setOpacity(float f) {
        this.attributes.setAttribute("opacity", FloatFormatter.formatFloat(f));
    }

    public final void setClass(String str) {
        this.attributes.setAttribute("class", str);
    }

    public final void setStroke(String str) {
        this.attributes.setAttribute("stroke", str);
    }

    /**
     * Calls lengthValue.toString(), so a null length throws NullPointerException. For example, a
     * LengthValue with unit 5 stores its number followed by "px".
     */
    public final void setStrokeWidth(LengthValue lengthValue) {
        this.attributes.setAttribute("stroke-width", lengthValue.toString());
    }

    public final void setStrokeOpacity(float f) {
        this.attributes.setAttribute("stroke-opacity", FloatFormatter.formatFloat(f));
    }

    /**
     * Codes other than 1 (round) and 2 (square) store "butt".
     */
    public final void setStrokeLinecap(int i) {
        this.attributes.setAttribute("stroke-linecap", LineCapStyle.toLineCapName(i));
    }

    /**
     * Stores the lengths as comma-separated text, e.g. "1, 2px".
     */
    public final void setStrokeDashArray(LengthList lengthList) {
        this.attributes.setAttribute("stroke-dasharray", lengthList.toString());
    }

    public final void setFill(String str) {
        this.attributes.setAttribute("fill", str);
    }

    public final void setFillOpacity(float f) {
        this.attributes.setAttribute("fill-opacity", FloatFormatter.formatFloat(f));
    }

    public final void setMarkerStart(String str) {
        this.attributes.setAttribute("marker-start", str);
    }

    public final void setMarkerEnd(String str) {
        this.attributes.setAttribute("marker-end", str);
    }

    public final void setPointerEvents(int i) {
        this.attributes.setAttribute("pointer-events", PointerEventsValue.toName(i));
    }

    public final void setTextRendering(int i) {
        this.attributes.setAttribute("text-rendering", TextRenderingValue.toName(i));
    }
}
