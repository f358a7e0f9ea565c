/*
 * Raised when the compound file can't be parsed. PresentationEncryption wraps
 * CompoundFileException into it.
 */
package com.belvovio.watermark.internal.chart.layout;

public class PresentationReadException extends PresentationIOException {

    public PresentationReadException() {
    }

    public PresentationReadException(String message) {
        super(message);
    }

    public PresentationReadException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
