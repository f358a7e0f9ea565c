package com.belvovio.watermark.internal.exceptions;

/**
 * Carries the SystemException error code. The no-argument form has a fixed message.
 */
public class ArrayTypeMismatchException
        extends SystemException {

    /**
     * Initializes a new instance of the ArrayTypeMismatchException class with a
     * default error message.
     */
    public ArrayTypeMismatchException() {
        super("Attempted to access an element as a type incompatible with the array.");
    }

    /**
     * Initializes a new instance of the ArrayTypeMismatchException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public ArrayTypeMismatchException(String message) {
        super(message);
    }
}
