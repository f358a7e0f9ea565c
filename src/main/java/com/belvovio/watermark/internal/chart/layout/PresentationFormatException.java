/*
 * Raised for unreadable formats. PresentationReader catches it while probing binary files and
 * records format 255 instead.
 */
package com.belvovio.watermark.internal.chart.layout;

public class PresentationFormatException extends PresentationException {

    public PresentationFormatException() {
    }

    public PresentationFormatException(String message) {
        super(message);
    }

    public PresentationFormatException(String message, Exception innerException) {
        super(message, innerException);
    }
}
