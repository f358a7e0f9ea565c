package com.belvovio.watermark.internal.exceptions;

/**
 * Extends ApplicationException, so unlike SystemException subclasses it carries no error code.
 */
public class TargetParameterCountException
        extends ApplicationException {

    /**
     * Initializes a new instance of the TargetParameterCountException class
     * with a default error message.
     */
    public TargetParameterCountException() {
        super("Number of parameters specified does not match the expected number.");
    }

    /**
     * Initializes a new instance of the TargetParameterCountException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public TargetParameterCountException(String message) {
        super(message);
    }
}
