/*
 * Returns the polyline's property names: container, graphics, paint and marker groups, built anew
 * on each call.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG polyline element (SVG 1.1, 9.6).
 */
public class SvgPolyline extends SvgElement {
    @Override
    public Iterable<String> getAttributeNames() {
        return names(CONTAINER_PROPERTIES, GRAPHICS_PROPERTIES, PAINT_PROPERTIES, MARKER_PROPERTIES);
    }
}
