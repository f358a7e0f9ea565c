package com.belvovio.watermark.internal.exceptions;

/**
 * Extends ApplicationException, so no error code is set.
 */
public class TargetInvocationException
        extends ApplicationException {

    /**
     * Initializes a new instance of the TargetInvocationException class with a
     * default error message.
     */
    public TargetInvocationException() {
        super("Exception has been thrown by the target of an invocation.");
    }

    /**
     * Initializes a new instance of the TargetInvocationException class with a
     * reference to the inner exception that is the cause of this exception.
     *
     * @param cause The exception that is the cause of the current exception.
     */
    public TargetInvocationException(Throwable cause) {
        // Keeps the fixed message and wraps the cause, which getInnerException returns.
        super("Exception has been thrown by the target of an invocation.", cause);
    }
}
