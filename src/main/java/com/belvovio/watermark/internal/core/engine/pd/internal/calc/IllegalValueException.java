package com.belvovio.watermark.internal.core.engine.pd.internal.calc;

/**
 * A property value that can't be used where it stands.
 */
public class IllegalValueException extends RuntimeException {
    public IllegalValueException(String message) {
        super(message);
    }
}
