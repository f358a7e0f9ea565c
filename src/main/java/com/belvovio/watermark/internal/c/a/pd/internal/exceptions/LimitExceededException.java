package com.belvovio.watermark.internal.c.a.pd.internal.exceptions;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * A request goes beyond what the image engine can hold, such as a pixel area larger than a Java
 * array.
 */
public class LimitExceededException extends ImageException {
    public LimitExceededException(String message) {
        super(message);
    }
}
