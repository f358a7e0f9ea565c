/*
 * Exception for an index outside an array's bounds, with a default message; the other constructors
 * pass a message and a cause to SystemException.
 */
package com.belvovio.watermark.internal.exceptions;

public class IndexOutOfRangeException extends SystemException {
    public IndexOutOfRangeException() {
        super("Index was outside the bounds of the array.");
    }

    public IndexOutOfRangeException(String message) {
        super(message);
    }

    public IndexOutOfRangeException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
