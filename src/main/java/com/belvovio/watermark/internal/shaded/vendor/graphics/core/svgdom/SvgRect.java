/*
 * Lists a rect's property names from the container, graphics and paint groups; a rect takes no
 * markers.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG rect element (SVG 1.1, 9.2).
 */
public class SvgRect extends SvgElement {
    @Override
    public Iterable<String> getAttributeNames() {
        return names(CONTAINER_PROPERTIES, GRAPHICS_PROPERTIES, PAINT_PROPERTIES);
    }
}
