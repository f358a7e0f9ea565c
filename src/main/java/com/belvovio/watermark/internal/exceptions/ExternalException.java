/*
 * System exception whose constructors replace the error code that SystemException's constructor
 * set with their own value, kept in hResult.
 */
package com.belvovio.watermark.internal.exceptions;

public class ExternalException extends SystemException {

    public ExternalException() {
        super("External component has thrown an exception.");
        super.setErrorCode(0x80004005);
    }

    public ExternalException(String message) {
        super(message);
        super.setErrorCode(0x80004005);
    }
}
