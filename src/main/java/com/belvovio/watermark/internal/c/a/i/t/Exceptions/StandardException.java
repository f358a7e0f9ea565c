package com.belvovio.watermark.internal.c.a.i.t.Exceptions;

/**
 * Base of the exceptions that the runtime raises (.NET SystemException): argument and type load
 * failures.
 */
public class StandardException extends SystemException {
    public StandardException() {
        super();
    }

    public StandardException(String message) {
        super(message);
    }

    public StandardException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
