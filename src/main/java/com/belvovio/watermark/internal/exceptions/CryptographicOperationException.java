package com.belvovio.watermark.internal.exceptions;

/**
 * The no-argument constructor gets the default cryptographic message through the implicit super
 * call.
 */
public class CryptographicOperationException
        extends CryptographicException {

    /**
     * Initializes a new instance of the CryptographicOperationException class
     * with a default error message.
     */
    public CryptographicOperationException() {
    }

    /**
     * Initializes a new instance of the CryptographicOperationException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public CryptographicOperationException(String message) {
        super(message);
    }
}
