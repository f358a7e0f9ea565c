package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Thrown where a string is not a valid URI (.NET UriFormatException).
 */
public class InvalidUriException extends BaseException {
    public InvalidUriException(String message) {
        super(message);
    }
}
