package com.belvovio.watermark.internal.c.a.s.internal.compoundfile;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * The bytes given are not a compound file, or its structures are damaged.
 */
public class CompoundFileException extends BaseException {
    public CompoundFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
