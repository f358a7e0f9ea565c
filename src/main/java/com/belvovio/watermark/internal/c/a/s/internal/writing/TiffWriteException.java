package com.belvovio.watermark.internal.c.a.s.internal.writing;

import com.belvovio.watermark.internal.c.a.s.internal.errors.ImagingException;

/**
 * Thrown when a TIFF entry cannot be written.
 */
public class TiffWriteException extends ImagingException {

    public TiffWriteException(String message) {
        super(message);
    }
}
