package com.belvovio.watermark.internal.exceptions;

/**
 * This is an Error, not an Exception, so catch (Exception) blocks do not catch it.
 */
public class OutOfMemoryException
        extends OutOfMemoryError {

    /**
     * Initializes a new instance of the OutOfMemoryException class with a
     * default error message.
     */
    public OutOfMemoryException() {
        super("There was not enough memory to continue the execution of the program");
    }

    /**
     * Initializes a new instance of the OutOfMemoryException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public OutOfMemoryException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the OutOfMemoryException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     * @param cause The exception that is the cause of the current exception.
     */
    public OutOfMemoryException(String message, Throwable cause) {
        // OutOfMemoryError has no cause constructor, so the cause is attached afterwards, and only
        // once.
        super(message);
        super.initCause(cause);
    }
}
