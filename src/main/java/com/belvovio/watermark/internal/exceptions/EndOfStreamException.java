package com.belvovio.watermark.internal.exceptions;

/**
 * Both constructors pass only a message to IoException.
 */
public class EndOfStreamException
        extends IoException {

    /**
     * Initializes a new instance of the EndOfStreamException class with a
     * default error message.
     */
    public EndOfStreamException() {
        super("Attempted to read past the end of the stream.");
    }

    /**
     * Initializes a new instance of the EndOfStreamException class with a
     * specified error message.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public EndOfStreamException(String message) {
        super(message);
    }
}
