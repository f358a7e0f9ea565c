package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Base of the exceptions thrown when a value read from a presentation cannot be taken.
 */
public class ValueBaseException extends BaseException {

    public ValueBaseException() {
    }

    public ValueBaseException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
