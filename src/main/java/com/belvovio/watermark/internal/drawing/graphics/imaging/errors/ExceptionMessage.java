package com.belvovio.watermark.internal.drawing.graphics.imaging.errors;

/**
 * Unchecked; thrown with a message only.
 */
public class ExceptionMessage extends RuntimeException {
    public ExceptionMessage(String message) {
        super(message);
    }
}
