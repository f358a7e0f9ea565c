package com.belvovio.watermark.internal.exceptions;

/** Thrown when an instance of a type cannot be created (its constructor failed or is missing). */
public class InstanceCreationException extends SystemException {
    public InstanceCreationException(String message, Throwable cause) {
        super(message, cause);
    }
}
