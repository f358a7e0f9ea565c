package com.belvovio.watermark.internal.c.a.pd.internal.exceptions;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * A layer of a Photoshop image that cannot be handled as asked, such as a group or mask layer
 * exported as a raster.
 */
public class UnsupportedLayerException extends ImageException {
    public UnsupportedLayerException(String message) {
        super(message);
    }
}
