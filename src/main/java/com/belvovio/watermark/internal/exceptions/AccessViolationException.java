package com.belvovio.watermark.internal.exceptions;

/**
 * Carries the SystemException error code. The no-argument form has a fixed message.
 */
public class AccessViolationException
        extends SystemException {

    /**
     * Initializes a new instance of the AccessViolationException class with a
     * default error message.
     */
    public AccessViolationException() {
        super("Attempted to read or write protected memory. This is often an indication that other memory is corrupt.");
    }

    /**
     * Initializes a new instance of the AccessViolationException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public AccessViolationException(String message) {
        super(message);
    }
}
