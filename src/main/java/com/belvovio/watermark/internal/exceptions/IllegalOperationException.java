package com.belvovio.watermark.internal.exceptions;

/** Thrown with a message, as the other exceptions of this package. */
public class IllegalOperationException extends BaseException {
    public IllegalOperationException(String message) {
        super(message);
    }
}
