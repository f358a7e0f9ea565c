package com.belvovio.watermark.internal.exceptions;

/**
 * Both constructors pass only a message to IoException.
 */
public class DriveNotFoundException
        extends IoException {

    /**
     * Initializes a new instance of the DriveNotFoundException class with a
     * default error message.
     */
    public DriveNotFoundException() {
        super("Attempted to access a path that is not on the disk.");
    }

    /**
     * Initializes a new instance of the DriveNotFoundException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public DriveNotFoundException(String message) {
        super(message);
    }
}
