package com.belvovio.watermark.internal.exceptions;

/**
 * There is only a no-argument form, with a fixed message.
 */
public class DivideByZeroException
        extends ArithmeticFailureException {

    /**
     * Initializes a new instance of the DivideByZeroException class with a
     * default error message.
     */
    public DivideByZeroException() {
        super("Attempted to divide by zero.");
    }
}
