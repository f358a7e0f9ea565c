package com.belvovio.watermark.internal.drawing.graphics.imaging.common;

/**
 * Unchecked; callers catch it as RuntimeException and test its type.
 */
public class ImageException extends RuntimeException {
    public ImageException(String message) {
        super(message);
    }

    public ImageException(String message, Throwable cause) {
        super(message, cause);
    }
}
