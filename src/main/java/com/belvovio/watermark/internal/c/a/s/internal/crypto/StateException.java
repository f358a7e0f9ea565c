/*
 * Extends BaseException directly rather than CryptoException, so a catch of CryptoException does
 * not catch it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.crypto;

import com.belvovio.watermark.internal.exceptions.BaseException;

public class StateException extends BaseException {

    public StateException() {
    }

    public StateException(String message) {
        super(message);
    }

}
