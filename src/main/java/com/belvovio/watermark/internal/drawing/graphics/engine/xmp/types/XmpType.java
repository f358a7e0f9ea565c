package com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types;

/**
 * Base of the typed XMP property values (XMP Specification Part 1, 8.2): each writes itself as
 * the text of its property element, which is also its string form.
 */
public abstract class XmpType {
    /**
     * Gets the XMP representation of the value.
     */
    public abstract String getXmpRepresentation();

    @Override
    public String toString() {
        return getXmpRepresentation();
    }
}
