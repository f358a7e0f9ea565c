package com.belvovio.watermark.internal.exceptions;

/**
 * Carries the SystemException error code; only the default message is its own.
 */
public class RankException
        extends SystemException {

    /**
     * Initializes a new instance of the RankException class with a default
     * error message.
     */
    public RankException() {
        super("Attempted to operate on an array with the incorrect number of dimensions.");
    }

    /**
     * Initializes a new instance of the RankException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public RankException(String message) {
        super(message);
    }
}
