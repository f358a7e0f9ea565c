package com.belvovio.watermark.internal.c.a.s.internal.parsing;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Thrown when data cannot be parsed; the cause says what was wrong.
 */
public class ParseException extends BaseException {
    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
