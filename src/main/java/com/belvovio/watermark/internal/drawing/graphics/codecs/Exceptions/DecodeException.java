package com.belvovio.watermark.internal.drawing.graphics.codecs.Exceptions;

/**
 * Coded data that does not decode: a stream cut short or a value out of its range.
 */
public class DecodeException extends RuntimeException {
    public DecodeException(String message) {
        super(message);
    }
}
