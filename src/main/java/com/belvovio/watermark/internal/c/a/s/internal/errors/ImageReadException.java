package com.belvovio.watermark.internal.c.a.s.internal.errors;

/**
 * An image's data could not be read.
 */
public class ImageReadException extends ImagingException {

    public ImageReadException(String message) {
        super(message);
    }
}
