package com.belvovio.watermark.internal.c.a.s.internal.parsing;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * The cause carried by a parse error.
 */
public class InnerException extends BaseException {
    public InnerException(String message) {
        super(message);
    }
}
