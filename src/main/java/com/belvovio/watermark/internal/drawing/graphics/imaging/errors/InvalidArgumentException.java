package com.belvovio.watermark.internal.drawing.graphics.imaging.errors;

/**
 * Unchecked; thrown with a message only.
 */
public class InvalidArgumentException extends RuntimeException {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
