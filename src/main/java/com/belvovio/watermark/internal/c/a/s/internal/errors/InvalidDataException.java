package com.belvovio.watermark.internal.c.a.s.internal.errors;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * No instance can exist; construction always ends by throwing BaseException carrying the message.
 */
public class InvalidDataException extends BaseException {

    public InvalidDataException(String message) {
        // Raises the base exception type instead of completing construction.
        throw new BaseException(message);
    }
}
