package com.belvovio.watermark.internal.c.a.pd.internal.conversion;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * An image cannot be converted to another form.
 */
public class ImageConversionException extends ImageException {
    public ImageConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
