package com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.basic;

import com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.XmpType;

/**
 * An XMP Text value (XMP Specification Part 1, 8.2.1.4): a string written as it stands.
 */
public final class TextType extends XmpType {
    private final String value;

    public TextType(String value) {
        this.value = value;
    }

    /**
     * Gets the XMP representation of the value: the text itself, or "" when there is none.
     */
    @Override
    public String getXmpRepresentation() {
        return value == null ? "" : value;
    }
}
