package com.belvovio.watermark.internal.exceptions;

/**
 * Through ArithmeticFailureException, catch blocks for ArithmeticException also see this.
 */
public class OverflowException
        extends ArithmeticFailureException {

    /**
     * Initializes a new instance of the OverflowException class with a default
     * error message.
     */
    public OverflowException() {
        super("Arithmetic operation resulted in an overflow.");
    }

    /**
     * Initializes a new instance of the OverflowException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public OverflowException(String message) {
        super(message);
    }
}
