package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The character data of a text element, as a node of its own.
 */
public class SvgRawText extends SvgElement {
    /** Character data: no properties of its own (they belong to the enclosing text element). */
    @Override
    public Iterable<String> getAttributeNames() {
        return names();
    }
}
