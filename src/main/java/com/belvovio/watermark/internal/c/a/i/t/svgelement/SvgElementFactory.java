/*
 * Creates a new SVG element object from an element name by looking up the name's position in a
 * fixed name table and switching on that position. Each call builds a fresh instance. The name the
 * caller gets back through the output array is the input name for known elements and a fixed
 * fallback name for all others.
 */
package com.belvovio.watermark.internal.c.a.i.t.svgelement;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgAltGlyph;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgCircle;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgDefaultElement;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgElement;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgEllipse;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgLine;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgPath;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgPolygon;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgPolyline;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgRawText;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgRect;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgText;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgTextPath;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgTref;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgTspan;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgUse;

public class SvgElementFactory {
    /**
     * Position in this list is what createElement switches on, so reordering or inserting a name
     * shifts every case below it; for example "rect" sits at position 2 and yields SvgRect, and
     * "use" at position 13 yields SvgUse.
     */
    private static final NameTable elementNames = new NameTable(
            "circle",
            "ellipse",
            "rect",
            "line",
            "polyline",
            "polygon",
            "path",
            "text",
            "tspan",
            "tref",
            "textPath",
            "altGlyph",
            "rawText",
            "use");

    /**
     * tagName is a one-element output array and must not be null or empty. It receives the element
     * name, or "default-element" when the name is unknown. A null svgElementName throws
     * ArgumentException.
     */
    public static SvgElement createElement(String svgElementName, String[] tagName) {
        SvgElement tag;
        // The null check comes before any write, so on a null name the caller's array is left
        // untouched.
        if (svgElementName == null) {
            throw new ArgumentException("svgElementName");
        }

        // Written before the lookup so that known names are returned as given; only the default
        // branch overwrites it afterwards.
        tagName[0] = svgElementName;

        // The case numbers run 0 to 13 to match the table order; any other result from indexOf,
        // such as for a name not in the table, falls to the default branch.
        switch (elementNames.indexOf(svgElementName)) {

            case 0:
                tag = new SvgCircle();
                break;

            case 1:
                tag = new SvgEllipse();
                break;

            case 2:
                tag = new SvgRect();
                break;

            case 3:
                tag = new SvgLine();
                break;

            case 4:
                tag = new SvgPolyline();
                break;

            case 5:
                tag = new SvgPolygon();
                break;

            case 6:
                tag = new SvgPath();
                break;

            case 7:
                tag = new SvgText();
                break;

            case 8:
                tag = new SvgTspan();
                break;

            case 9:
                tag = new SvgTref();
                break;

            case 10:
                tag = new SvgTextPath();
                break;

            case 11:
                tag = new SvgAltGlyph();
                break;

            case 12:
                tag = new SvgRawText();
                break;

            case 13:
                tag = new SvgUse();
                break;

            // Unknown names still produce an element instead of failing. For example "g" or "foo"
            // both give a SvgDefaultElement and set tagName[0] to "default-element".
            default:
                tagName[0] = "default-element";
                tag = new SvgDefaultElement();
                break;
        }

        // A new object is returned on every call, so two calls with the same name never share an
        // instance.
        return tag;
    }
}
