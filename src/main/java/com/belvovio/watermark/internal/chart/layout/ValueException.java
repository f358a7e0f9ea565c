package com.belvovio.watermark.internal.chart.layout;

public class ValueException extends ValueBaseException {
    /**
     * Initializes a new instance of the {@link ValueException} class.
     */
    public ValueException() {
    }

    /**
     * Initializes a new instance of the {@link ValueException} class.
     *
     * @param message
     *            The message that describes the error.
     * @param inner
     *            The inner {@link RuntimeException}.
     */
    public ValueException(String message, RuntimeException inner) {
        // Both the message and the inner exception go unchanged to the base exception.
        super(message, inner);
    }
}
