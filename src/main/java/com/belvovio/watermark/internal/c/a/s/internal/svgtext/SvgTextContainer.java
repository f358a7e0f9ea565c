/*
 * Holds the position and font setters shared by the text, tspan and tref elements. Each setter
 * writes one presentation attribute as text. x and y take a list of lengths, so single characters
 * can be placed.
 */
package com.belvovio.watermark.internal.c.a.s.internal.svgtext;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthList;

/**
 * An SVG text element (SVG 1.1, 10): its position and font.
 */
public abstract class SvgTextContainer extends SvgStyledElement {
    public final void setX(LengthList value) {
        this.attributes.setAttribute("x", value.toString());
    }

    public final void setY(LengthList value) {
        this.attributes.setAttribute("y", value.toString());
    }

    public final void setFontFamily(String value) {
        this.attributes.setAttribute("font-family", value);
    }

    public final void setFontSize(LengthValue value) {
        this.attributes.setAttribute("font-size", value.toString());
    }

    /** The weight, such as 400 (normal) or 700 (bold). */
    public final void setFontWeight(int value) {
        // The number is written as it stands, with no check that it is one of 100 to 900.
        this.attributes.setAttribute("font-weight", Integer.toString(value));
    }

    /** 1 italic, 0 normal. */
    public final void setItalic(int value) {
        // Any nonzero value gives italic, so 2 or -1 do too; no other font-style, such as oblique,
        // can be written.
        this.attributes.setAttribute("font-style", value != 0 ? "italic" : "normal");
    }

    /** 1 underlined, 0 not. */
    public final void setUnderline(int value) {
        // Likewise, any nonzero value writes underline, and zero writes none rather than removing
        // the attribute.
        this.attributes.setAttribute("text-decoration", value != 0 ? "underline" : "none");
    }

    public final void setBaselineShift(LengthValue value) {
        this.attributes.setAttribute("baseline-shift", value.toString());
    }
}
