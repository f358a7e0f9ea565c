package com.belvovio.watermark.internal.c.a.pd.internal.exceptions;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * The memory for an image's pixels or data cannot be allocated.
 */
public class AllocationException extends ImageException {
    public AllocationException(String message) {
        super(message);
    }
}
