/*
 * Lists the attribute names altGlyph accepts: display and visibility plus the paint, text and
 * text-child property groups.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG altGlyph element (SVG 1.1, 10.14).
 */
public class SvgAltGlyph extends SvgElement {
    @Override
    public Iterable<String> getAttributeNames() {
        return names(new String[]{"display", "visibility"}, PAINT_PROPERTIES, TEXT_PROPERTIES, TEXT_CHILD_PROPERTIES);
    }
}
