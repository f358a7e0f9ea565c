package com.belvovio.watermark.internal.c.a.s.internal.errors;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Thrown when image data cannot be read, as when a stream ends before the data does.
 */
public class ImagingException extends BaseException {

    public ImagingException(String message) {
        super(message);
    }
}
