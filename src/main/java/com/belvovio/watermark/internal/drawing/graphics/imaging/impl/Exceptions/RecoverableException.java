package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.Exceptions;

/**
 * A failure that a retry with smaller pieces (a lower stripe height) may overcome.
 */
public class RecoverableException extends RuntimeException {
    public RecoverableException(String message) {
        super(message);
    }

    public RecoverableException(String message, Throwable cause) {
        super(message, cause);
    }
}
