package com.belvovio.watermark.internal.exceptions;

/**
 * Extends NullPointerException, so existing NullPointerException handlers catch it.
 */
public class NullReferenceException
        extends NullPointerException {
    /**
     * Initializes a new instance of the NullReferenceException class with a
     * default error message.
     */
    public NullReferenceException() {
        super("Object reference not set to an instance of an object.");
    }

    /**
     * Initializes a new instance of the NullReferenceException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public NullReferenceException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the NullReferenceException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     * @param cause The exception that is the cause of the current exception.
     */
    public NullReferenceException(String message, Throwable cause) {
        // NullPointerException has no message-and-cause constructor, so the cause is attached
        // afterwards. initCause succeeds only once per instance.
        super(message);
        super.initCause(cause);
    }
}
