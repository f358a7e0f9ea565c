/*
 * Returns the polygon's property names, the same four groups as line, path and polyline, markers
 * included.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG polygon element (SVG 1.1, 9.7).
 */
public class SvgPolygon extends SvgElement {
    @Override
    public Iterable<String> getAttributeNames() {
        return names(CONTAINER_PROPERTIES, GRAPHICS_PROPERTIES, PAINT_PROPERTIES, MARKER_PROPERTIES);
    }
}
