/*
 * An operation failure tied to object state. It offers only message constructors, with no cause.
 */
package com.belvovio.watermark.internal.chart.layout;

public class PresentationStateException extends PresentationOperationException {

    public PresentationStateException() {
    }

    public PresentationStateException(String message) {
        super(message);
    }
}
