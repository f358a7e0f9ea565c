/*
 * Lists a path's property names: the container, graphics and paint groups, then the four marker
 * properties.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG path element (SVG 1.1, 8.2).
 */
public class SvgPath extends SvgElement {
    @Override
    public Iterable<String> getAttributeNames() {
        return names(CONTAINER_PROPERTIES, GRAPHICS_PROPERTIES, PAINT_PROPERTIES, MARKER_PROPERTIES);
    }
}
