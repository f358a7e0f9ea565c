package com.belvovio.watermark.internal.pdf.internal.exceptions;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * An operation on an image's pixels failed; the cause says why.
 */
public class Container2 extends ImageException {
    public Container2(String message, Throwable cause) {
        super(message, cause);
    }
}
