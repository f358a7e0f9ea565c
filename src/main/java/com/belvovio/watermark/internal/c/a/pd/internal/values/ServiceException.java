package com.belvovio.watermark.internal.c.a.pd.internal.values;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Thrown where a document service fails, such as a script function that throws.
 */
public class ServiceException extends BaseException {
    public ServiceException(String message) {
        super(message);
    }
}
