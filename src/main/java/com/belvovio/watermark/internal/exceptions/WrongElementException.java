package com.belvovio.watermark.internal.exceptions;

/** Thrown with a message, as the other exceptions of this package. */
public class WrongElementException extends BaseException {
    public WrongElementException(String message) {
        super(message);
    }
}
