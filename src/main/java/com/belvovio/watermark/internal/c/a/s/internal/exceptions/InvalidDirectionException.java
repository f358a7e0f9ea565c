package com.belvovio.watermark.internal.c.a.s.internal.exceptions;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * A direction (of a table border, say) that none of the known ones matches.
 */
public class InvalidDirectionException extends BaseException {
    public InvalidDirectionException(String message) {
        super(message);
    }
}
