/*
 * A PresentationFormatException subtype. PresentationReader's catch of PresentationFormatException
 * also catches this type.
 */
package com.belvovio.watermark.internal.chart.layout;

public class PresentationDataException extends PresentationFormatException {

    public PresentationDataException() {
    }

    public PresentationDataException(String message) {
        super(message);
    }

    /**
     * The cause must be a RuntimeException, which is narrower than the base constructor allows.
     */
    public PresentationDataException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
