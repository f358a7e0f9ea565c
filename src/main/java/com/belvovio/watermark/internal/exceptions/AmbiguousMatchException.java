package com.belvovio.watermark.internal.exceptions;

/**
 * Carries the SystemException error code; only the default message is its own.
 */
public class AmbiguousMatchException
        extends SystemException {

    /**
     * Initializes a new instance of the AmbiguousMatchException class with a
     * default error message.
     */
    public AmbiguousMatchException() {
        super("Ambiguous match found.");
    }

    /**
     * Initializes a new instance of the AmbiguousMatchException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public AmbiguousMatchException(String message) {
        super(message);
    }
}
