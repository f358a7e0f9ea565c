package com.belvovio.watermark.internal.exceptions;

import com.belvovio.watermark.internal.util.StringHelper;

public class CryptographicException
        extends SystemException {

    /**
     * Initializes a new instance of the CryptographicException class with a
     * default error message.
     */
    public CryptographicException() {
        super("Error occurred during a cryptographic operation.");
    }

    /**
     * Initializes a new instance of the CryptographicException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public CryptographicException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the CryptographicException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     * @param cause The exception that is the cause of the current exception.
     */
    public CryptographicException(String message, Throwable cause) {
        // Keeps the SystemException error code and wraps the cause.
        super(message, cause);
    }

    /**
     * Initializes a new instance of the CryptographicException class with a
     * specified error message that is constructed from a message format string
     * and a string argument.
     *
     * @param format A composite format string.
     * @param insert A string to be inserted into the format string.
     */
    public CryptographicException(String format, String insert) {
        // The second string fills {0} rather than naming a parameter. ("Bad key {0}", "x") gives
        // "Bad key x".
        super(StringHelper.format(format, insert));
    }
}
