/*
 * Exception for an item in an invalid format, offering a default message, a custom message, or a
 * message with an inner cause.
 */
package com.belvovio.watermark.internal.exceptions;

public class InvalidFormatException extends SystemException {
    public InvalidFormatException() {
        super("One of the identified items was in an invalid format.");
    }

    public InvalidFormatException(String message) {
        super(message);
    }

    public InvalidFormatException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
