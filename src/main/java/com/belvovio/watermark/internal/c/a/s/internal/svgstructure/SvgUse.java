/*
 * Points at another element through xlink:href and places it by x, y, width and height. Every
 * setter turns its value into text and stores it under one attribute. setAspectRatio is a second
 * name that goes through setPreserveAspectRatio.
 */
package com.belvovio.watermark.internal.c.a.s.internal.svgstructure;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.PreserveAspectRatio;

/**
 * A reference to another element drawn at a place and size (SVG 1.1, 5.6 use).
 */
public class SvgUse extends SvgStyledElement {
    public SvgUse() {
        this.tagName = "use";
    }

    /** The element or resource referred to (xlink:href). */
    public final void setHref(String value) {
        // The reference is stored as given, so a reference to an element in the same document must
        // carry its own leading #, as in #shape.
        this.attributes.setAttribute("xlink:href", value);
    }

    public final void setX(LengthValue value) {
        this.attributes.setAttribute("x", value.toString());
    }

    public final void setY(LengthValue value) {
        this.attributes.setAttribute("y", value.toString());
    }

    public final void setWidth(LengthValue value) {
        this.attributes.setAttribute("width", value.toString());
    }

    public final void setHeight(LengthValue value) {
        this.attributes.setAttribute("height", value.toString());
    }

    public final void setPreserveAspectRatio(PreserveAspectRatio value) {
        this.attributes.setAttribute("preserveAspectRatio", value.toString());
    }

    /** (= {@link #setPreserveAspectRatio}). */
    public final void setAspectRatio(PreserveAspectRatio value) {
        setPreserveAspectRatio(value);
    }
}
