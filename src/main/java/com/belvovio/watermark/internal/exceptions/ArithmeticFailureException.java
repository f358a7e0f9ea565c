package com.belvovio.watermark.internal.exceptions;

/**
 * Extends ArithmeticException, not BaseException, so it has no error code and no cause
 * constructor.
 */
public class ArithmeticFailureException
        extends ArithmeticException {
    /**
     * Initializes a new instance of the ArithmeticFailureException class with a
     * default error message.
     */
    public ArithmeticFailureException() {
        super("Overflow or underflow in the arithmetic operation.");
    }

    /**
     * Initializes a new instance of the ArithmeticFailureException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public ArithmeticFailureException(String message) {
        super(message);
    }
}
