package com.belvovio.watermark.internal.c.a.s.internal.imagedata;

import com.belvovio.watermark.internal.c.a.s.internal.errors.ImagingException;

/**
 * Thrown when the pixel data of an image does not agree with its header, as when it holds fewer
 * values than the image has pixels.
 */
public class ImageDataException extends ImagingException {

    public ImageDataException(String message) {
        super(message);
    }
}
