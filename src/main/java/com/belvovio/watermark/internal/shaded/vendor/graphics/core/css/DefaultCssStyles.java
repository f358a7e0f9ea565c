/*
 * Holds one shared table of CSS presentation property names and their default values, kept as
 * strings. The static block fills it once, when the class is initialized, with one entry per
 * property.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.css;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

public class DefaultCssStyles {
    /**
     * Shared by every user of the class, and filled by the static block below before any access
     * through the class completes. Values are plain text, for example "1" for opacity and "none"
     * for stroke.
     */
    public static GenericDictionary<String, String> DEFAULT_VALUES = new GenericDictionary<String, String>();

    static {
        DEFAULT_VALUES.addItem("alignment-baseline", "auto");
        DEFAULT_VALUES.addItem("baseline-shift", "baseline");
        DEFAULT_VALUES.addItem("clip", "auto");
        DEFAULT_VALUES.addItem("clip-path", "none");
        DEFAULT_VALUES.addItem("color", "black");
        DEFAULT_VALUES.addItem("color-interpolation", "sRGB");
        DEFAULT_VALUES.addItem("color-rendering", "auto");
        DEFAULT_VALUES.addItem("direction", "ltr");
        // "inline" is the keyword CssDisplayParser codes as 0, which keeps a segment visible.
        DEFAULT_VALUES.addItem("display", "inline");
        DEFAULT_VALUES.addItem("dominant-baseline", "auto");
        DEFAULT_VALUES.addItem("cursor", "auto");
        // With fill "black" and stroke "none" as defaults, a shape given neither property is
        // filled but has no outline.
        DEFAULT_VALUES.addItem("fill", "black");
        DEFAULT_VALUES.addItem("fill-opacity", "1");
        DEFAULT_VALUES.addItem("fill-rule", "nonzero");
        DEFAULT_VALUES.addItem("filter", "none");
        DEFAULT_VALUES.addItem("font-size", "medium");
        DEFAULT_VALUES.addItem("font-size-adjust", "none");
        DEFAULT_VALUES.addItem("font-stretch", "normal");
        DEFAULT_VALUES.addItem("font-style", "normal");
        DEFAULT_VALUES.addItem("font-variant", "normal");
        DEFAULT_VALUES.addItem("font-weight", "normal");
        DEFAULT_VALUES.addItem("glyph-orientation-horizontal", "0deg");
        DEFAULT_VALUES.addItem("glyph-orientation-vertical", "auto");
        DEFAULT_VALUES.addItem("kerning", "auto");
        DEFAULT_VALUES.addItem("letter-spacing", "normal");
        DEFAULT_VALUES.addItem("marker", "none");
        DEFAULT_VALUES.addItem("marker-end", "none");
        DEFAULT_VALUES.addItem("marker-mid", "none");
        DEFAULT_VALUES.addItem("marker-start", "none");
        DEFAULT_VALUES.addItem("mask", "none");
        DEFAULT_VALUES.addItem("opacity", "1");
        DEFAULT_VALUES.addItem("stroke", "none");
        DEFAULT_VALUES.addItem("stroke-dasharray", "none");
        DEFAULT_VALUES.addItem("stroke-dashoffset", "0");
        DEFAULT_VALUES.addItem("stroke-linecap", "butt");
        DEFAULT_VALUES.addItem("stroke-linejoin", "miter");
        DEFAULT_VALUES.addItem("stroke-miterlimit", "4");
        DEFAULT_VALUES.addItem("stroke-opacity", "1");
        // StyleNode keeps its own stroke-width default of "-1" in defaultAttributes and sets "1"
        // itself when a stroke is given; this table's "1" is a separate value.
        DEFAULT_VALUES.addItem("stroke-width", "1");
        DEFAULT_VALUES.addItem("text-anchor", "start");
        DEFAULT_VALUES.addItem("text-decoration", "none");
        DEFAULT_VALUES.addItem("unicode-bidi", "normal");
        DEFAULT_VALUES.addItem("visibility", "visible");
        DEFAULT_VALUES.addItem("word-spacing", "normal");
        DEFAULT_VALUES.addItem("writing-mode", "\tlr-tb");
    }
}
