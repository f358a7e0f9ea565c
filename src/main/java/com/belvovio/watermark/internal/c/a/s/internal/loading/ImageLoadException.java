package com.belvovio.watermark.internal.c.a.s.internal.loading;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Thrown when an image cannot be loaded, as when its format version is not supported.
 */
public class ImageLoadException extends BaseException {

    public ImageLoadException(String message) {
        super(message);
    }
}
