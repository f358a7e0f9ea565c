/*
 * Common parent of KeyException and LengthException, and through LengthException of DataException;
 * it adds no state beyond BaseException's message and cause.
 */
package com.belvovio.watermark.internal.c.a.s.internal.crypto;

import com.belvovio.watermark.internal.exceptions.BaseException;

public class CryptoException extends BaseException {

    public CryptoException() {
    }

    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

}
