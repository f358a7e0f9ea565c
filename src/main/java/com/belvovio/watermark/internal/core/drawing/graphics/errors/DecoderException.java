package com.belvovio.watermark.internal.core.drawing.graphics.errors;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * Thrown where image data cannot be decoded.
 */
public class DecoderException extends ImageException {
    public DecoderException(String message) {
        super(message);
    }
}
