package com.belvovio.watermark.internal.exceptions;

/**
 * Unchecked through SystemException. The no-argument form supplies a fixed message instead of
 * null.
 */
public class NotImplementedException
        extends SystemException {

    /**
     * Initializes a new instance of the NotImplementedException class with a
     * default error message.
     */
    public NotImplementedException() {
        super("The method or operation is not implemented");
    }

    /**
     * Initializes a new instance of the NotImplementedException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public NotImplementedException(String message) {
        super(message);
    }
}
