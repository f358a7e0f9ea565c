package com.belvovio.watermark.internal.c.a.s.internal.errors;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Thrown when data does not fit the buffer it is written to.
 */
public class BufferException extends BaseException {

    public BufferException(String message) {
        super(message);
    }
}
