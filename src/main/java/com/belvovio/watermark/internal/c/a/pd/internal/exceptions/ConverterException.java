package com.belvovio.watermark.internal.c.a.pd.internal.exceptions;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * Pixels cannot be converted between two formats.
 */
public class ConverterException extends ImageException {
    public ConverterException(String message) {
        super(message);
    }
}
