package com.belvovio.watermark.internal.exceptions;

/** Thrown with a message, as the other exceptions of this package. */
public class PptxReadException extends BaseException {
    public PptxReadException(String message) {
        super(message);
    }
}
