/*
 * The constructor writes the tag name, version 1.1 and the two namespace declarations as
 * attributes; the setters then add the size and viewBox as the text of their values.
 */
package com.belvovio.watermark.internal.c.a.s.internal.svgstructure;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.LengthValue;
import com.belvovio.watermark.internal.c.a.s.internal.svgvalue.BoxValue;

/**
 * The outermost element of an SVG document (SVG 1.1, 5.1.2 svg), with the SVG and XLink namespaces.
 */
public class SvgSvgRoot extends SvgStyledElement {
    public SvgSvgRoot() {
        this.tagName = "svg";
        this.attributes.setAttribute("version", "1.1");
        this.attributes.setAttribute("xmlns", "http://www.w3.org/2000/svg");
        // The xlink prefix is declared on the root so that the xlink:href attributes written by
        // descendant elements such as use and a resolve.
        this.attributes.setAttribute("xmlns:xlink", "http://www.w3.org/1999/xlink");
    }

    public final void setWidth(LengthValue value) {
        this.attributes.setAttribute("width", value.toString());
    }

    public final void setHeight(LengthValue value) {
        this.attributes.setAttribute("height", value.toString());
    }

    public final void setViewBox(BoxValue value) {
        this.attributes.setAttribute("viewBox", value.toString());
    }

    /** The element's class (= setClass). */
    public final void setClassName(String value) {
        setClass(value);
    }
}
