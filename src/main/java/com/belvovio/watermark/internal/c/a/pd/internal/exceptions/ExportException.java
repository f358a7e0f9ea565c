package com.belvovio.watermark.internal.c.a.pd.internal.exceptions;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * An image cannot be written with the options given.
 */
public class ExportException extends ImageException {
    public ExportException(String message) {
        super(message);
    }
}
