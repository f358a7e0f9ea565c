package com.belvovio.watermark.internal.engine.graphics.imaging.runtime.Exceptions;

import com.belvovio.watermark.internal.exceptions.SystemException;

/**
 * Thrown when a value does not fit the space it is written to.
 */
public class ValueSizeException extends SystemException {
    public ValueSizeException(String message) {
        super(message);
    }
}
