/*
 * Signals an invalid cast; extending ClassCastException lets existing ClassCastException handlers
 * catch it.
 */
package com.belvovio.watermark.internal.exceptions;

public class InvalidCastException extends ClassCastException {

    public InvalidCastException() {
        super("Specified cast is not valid.");
    }

    public InvalidCastException(String message) {
        super(message);
    }
}
