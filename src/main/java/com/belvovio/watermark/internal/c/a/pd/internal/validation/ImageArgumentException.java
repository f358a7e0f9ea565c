package com.belvovio.watermark.internal.c.a.pd.internal.validation;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * An argument that does not describe a valid image (a negative height...).
 */
public class ImageArgumentException extends ArgumentException {
    public ImageArgumentException(String message) {
        super(message);
    }
}
