package com.belvovio.watermark.internal.c.a.s.internal.imageops;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * An operation that the image cannot carry out as it stands.
 */
public class ImageOperationException extends ImageException {
    public ImageOperationException(String message) {
        super(message);
    }
}
