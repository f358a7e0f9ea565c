/*
 * Exception for invalid data found while decoding, with a default or a custom message.
 */
package com.belvovio.watermark.internal.exceptions;

public class InvalidDataException extends SystemException {
    public InvalidDataException() {
        super("Found invalid data while decoding");
    }

    public InvalidDataException(String message) {
        super(message);
    }

}
