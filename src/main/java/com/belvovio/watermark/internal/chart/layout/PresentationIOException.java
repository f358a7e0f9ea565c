/*
 * The I/O branch under PresentationOperationException. PresentationReader catches it during binary
 * probing and records format 255.
 */
package com.belvovio.watermark.internal.chart.layout;

public class PresentationIOException extends PresentationOperationException {

    public PresentationIOException() {
    }

    public PresentationIOException(String message) {
        super(message);
    }

    public PresentationIOException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
