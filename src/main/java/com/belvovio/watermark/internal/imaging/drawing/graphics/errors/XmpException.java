package com.belvovio.watermark.internal.imaging.drawing.graphics.errors;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * Thrown when XMP metadata cannot be read: text that is not well-formed XML, or XML that does not
 * have the structure the XMP specification gives it.
 */
public class XmpException extends ImageException {
    public XmpException(String message) {
        super(message);
    }
}
