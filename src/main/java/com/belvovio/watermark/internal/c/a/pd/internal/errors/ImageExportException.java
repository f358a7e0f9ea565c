package com.belvovio.watermark.internal.c.a.pd.internal.errors;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * An image cannot be exported as asked.
 */
public class ImageExportException extends ImageException {
    public ImageExportException(String message) {
        super(message);
    }
}
