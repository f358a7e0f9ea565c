package com.belvovio.watermark.internal.core.imaging.api.exceptions;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

/**
 * Thrown where an object is not in the state an operation needs.
 */
public class InvalidStateException extends InvalidOperationException {
    public InvalidStateException(String message) {
        super(message);
    }
}
