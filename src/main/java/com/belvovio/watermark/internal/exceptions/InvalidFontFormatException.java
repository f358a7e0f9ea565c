package com.belvovio.watermark.internal.exceptions;

/**
 * Unchecked exception for font data that breaks its format's rules (a bad table, index or offset).
 */
public class InvalidFontFormatException extends InvalidFormatException {
    public InvalidFontFormatException() {
        super("The font data is in an invalid format.");
    }

    public InvalidFontFormatException(String message) {
        super(message);
    }

    public InvalidFontFormatException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
