package com.belvovio.watermark.internal.c.a.pd.exceptions;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * A CMap is used in a way its kind does not allow.
 */
public class CMapUsageException extends BaseException {
    public CMapUsageException(String message) {
        super(message);
    }
}
