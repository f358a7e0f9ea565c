package com.belvovio.watermark.internal.exceptions;

/**
 * Extends UnsupportedOperationException, not SystemException, so handlers for BaseException do not
 * catch it.
 */
public class NotSupportedException
        extends UnsupportedOperationException {

    /**
     * Initializes a new instance of the NotSupportedException class with a
     * default error message.
     */
    public NotSupportedException() {
        super("Specified method is not supported.");
    }

    /**
     * Initializes a new instance of the NotSupportedException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public NotSupportedException(String message) {
        super(message);
    }
}
