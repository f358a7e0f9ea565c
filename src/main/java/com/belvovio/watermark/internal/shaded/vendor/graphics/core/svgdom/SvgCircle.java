/*
 * Returns the property names a circle takes: the container, graphics and paint groups, without
 * markers.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG circle element (SVG 1.1, 9.3).
 */
public class SvgCircle extends SvgElement {
    @Override
    public Iterable<String> getAttributeNames() {
        return names(CONTAINER_PROPERTIES, GRAPHICS_PROPERTIES, PAINT_PROPERTIES);
    }
}
