package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * An element of an SVG document (SVG 1.1), of the kind its class names.
 */
public abstract class SvgElement {
    /** Properties of container and graphics elements (SVG 1.1, Appendix N). */
    protected static final String[] CONTAINER_PROPERTIES = {
            "clip-path", "color-interpolation", "color-rendering", "cursor", "display", "filter", "mask", "opacity"};

    /** Properties of graphics elements beyond the container ones. */
    protected static final String[] GRAPHICS_PROPERTIES = {"visibility"};

    /** Properties of shapes and text content elements (painting, SVG 1.1 11.2-11.4). */
    protected static final String[] PAINT_PROPERTIES = {
            "color", "fill", "fill-opacity", "fill-rule", "stroke", "stroke-dasharray", "stroke-dashoffset",
            "stroke-linecap", "stroke-linejoin", "stroke-miterlimit", "stroke-opacity", "stroke-width"};

    /** Properties of path, line, polyline and polygon (SVG 1.1, 11.6). */
    protected static final String[] MARKER_PROPERTIES = {"marker", "marker-start", "marker-mid", "marker-end"};

    /** Properties of text content elements (SVG 1.1, 10). */
    protected static final String[] TEXT_PROPERTIES = {
            "direction", "dominant-baseline", "font-size", "font-size-adjust", "font-stretch", "font-style",
            "font-variant", "font-weight", "glyph-orientation-horizontal", "glyph-orientation-vertical", "kerning",
            "letter-spacing", "text-anchor", "text-decoration", "unicode-bidi", "word-spacing"};

    /** Properties of the text sub-elements tspan, tref, textPath and altGlyph (SVG 1.1, 10.9.2). */
    protected static final String[] TEXT_CHILD_PROPERTIES = {"alignment-baseline", "baseline-shift"};

    /**
     * The properties that apply to the element (the "Applies to" of the SVG 1.1 property index), whose
     * initial values it takes where it gives none.
     */
    public Iterable<String> getAttributeNames() {
        return names(CONTAINER_PROPERTIES);
    }

    protected static Iterable<String> names(String[]... groups) {
        java.util.List<String> result = new java.util.ArrayList<String>();
        for (String[] group : groups) {
            java.util.Collections.addAll(result, group);
        }
        return result;
    }
}
