/*
 * Returns the container and graphics property names only; a use element takes no paint or marker
 * groups.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG use element (SVG 1.1, 5.6).
 */
public class SvgUse extends SvgElement {
    @Override
    public Iterable<String> getAttributeNames() {
        return names(CONTAINER_PROPERTIES, GRAPHICS_PROPERTIES);
    }
}
