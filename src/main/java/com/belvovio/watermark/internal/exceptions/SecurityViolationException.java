package com.belvovio.watermark.internal.exceptions;

/**
 * Carries the SystemException error code. The no-argument form has a fixed message.
 */
public class SecurityViolationException
        extends SystemException {

    /**
     * Initializes a new instance of the SecurityViolationException class with a
     * default error message.
     */
    public SecurityViolationException() {
        super("Security error.");
    }

    /**
     * Initializes a new instance of the SecurityViolationException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public SecurityViolationException(String message) {
        super(message);
    }
}
