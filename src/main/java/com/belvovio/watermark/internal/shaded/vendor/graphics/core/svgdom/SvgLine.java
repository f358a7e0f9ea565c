/*
 * Returns container, graphics, paint and marker property names, in that order, as a new list on
 * each call.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG line element (SVG 1.1, 9.5).
 */
public class SvgLine extends SvgElement {
    @Override
    public Iterable<String> getAttributeNames() {
        return names(CONTAINER_PROPERTIES, GRAPHICS_PROPERTIES, PAINT_PROPERTIES, MARKER_PROPERTIES);
    }
}
