/*
 * Returns container, graphics, paint and text properties plus writing-mode, which no other element
 * shown here adds.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG text element (SVG 1.1, 10.4).
 */
public class SvgText extends SvgElement {
    @Override
    public Iterable<String> getAttributeNames() {
        return names(CONTAINER_PROPERTIES, GRAPHICS_PROPERTIES, PAINT_PROPERTIES, TEXT_PROPERTIES, new String[]{"writing-mode"});
    }
}
