package com.belvovio.watermark.internal.c.a.pd.internal.exceptions;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * A colour palette cannot be used as given (for a GIF, a size that is not a power of two from 2
 * to 256).
 */
public class PaletteException extends ImageException {
    public PaletteException(String message) {
        super(message);
    }
}
