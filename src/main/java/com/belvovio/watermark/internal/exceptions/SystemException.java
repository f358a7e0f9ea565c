package com.belvovio.watermark.internal.exceptions;

/**
 * Every constructor records the same error code. Subclasses share it unless they set another
 * afterwards, as ExternalException does.
 */
public class SystemException
        extends BaseException {

    /**
     * Initializes a new instance of the SystemException class with a default
     * error message.
     */
    public SystemException() {
        super("System error.");
        // The code is set after super because no BaseException constructor accepts it.
        super.setErrorCode(0x80131501);
    }

    /**
     * Initializes a new instance of the SystemException class with a specified
     * error message.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public SystemException(String message) {
        super(message);
        super.setErrorCode(0x80131501);
    }

    /**
     * Initializes a new instance of the SystemException class with a specified
     * error message and a reference to the inner exception that is the cause of
     * this exception.
     *
     * @param message The error message that explains the reason for the
     * exception.
     * @param cause The exception that is the cause of the current exception.
     */
    public SystemException(String message, Throwable cause) {
        super(message, cause);
        super.setErrorCode(0x80131501);
    }
}
