package com.belvovio.watermark.internal.c.a.s.internal.errors;

/**
 * Thrown when TIFF data or TIFF options are not valid.
 */
public class InvalidTiffException extends ImagingException {

    public InvalidTiffException(String message) {
        super(message);
    }
}
