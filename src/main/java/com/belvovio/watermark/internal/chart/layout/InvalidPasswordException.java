package com.belvovio.watermark.internal.chart.layout;

/**
 * Thrown when the password of an encrypted presentation is missing or does not open it.
 */
public class InvalidPasswordException extends PresentationReadException {

    public InvalidPasswordException(String message) {
        super(message);
    }
}
