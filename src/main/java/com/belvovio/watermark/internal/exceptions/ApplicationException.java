package com.belvovio.watermark.internal.exceptions;

/**
 * Derives straight from BaseException, so unlike SystemException subclasses it sets no error code.
 */
public class ApplicationException extends BaseException {

    /**
     * Initializes a new instance of the ApplicationException class with a
     * default error message.
     */
    public ApplicationException() {
        // The default message is the class name alone.
        super("ApplicationException");
    }

    /**
     * Initializes a new instance of the ApplicationException class with a
     * specified error message.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public ApplicationException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the ApplicationException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     * @param cause The exception that is the cause of the current exception.
     */
    public ApplicationException(String message, Throwable cause) {
        super(message, cause);
    }
}
