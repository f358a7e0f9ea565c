package com.belvovio.watermark.internal.shared.toolkit.core.runtime.Exceptions;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

/**
 * An operation that cannot be done in the present state.
 */
public class OperationException extends InvalidOperationException {
    public OperationException(String message) {
        super(message);
    }
}
