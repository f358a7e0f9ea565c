package com.belvovio.watermark.internal.c.a.pd.exceptions;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * A CMap cannot be made as asked.
 */
public class CMapCreationException extends BaseException {
    public CMapCreationException(String message) {
        super(message);
    }
}
