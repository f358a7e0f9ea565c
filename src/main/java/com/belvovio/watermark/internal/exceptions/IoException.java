/*
 * Base I/O exception over SystemException, which FileNotFoundException extends; its constructors
 * take no arguments, a message, or a message and a cause.
 */
package com.belvovio.watermark.internal.exceptions;

public class IoException extends SystemException {
    public IoException() {
        super("I/O error occurred.");
    }

    public IoException(String message) {
        super(message);
    }

    public IoException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
