package com.belvovio.watermark.internal.exceptions;

/**
 * Subclass of ArgumentException, so catching ArgumentException also catches invalid enum values.
 */
public class InvalidEnumArgumentException extends ArgumentException {

    public InvalidEnumArgumentException() {
        super("Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
    }

    public InvalidEnumArgumentException(String message) {
        super(message);
    }
}
