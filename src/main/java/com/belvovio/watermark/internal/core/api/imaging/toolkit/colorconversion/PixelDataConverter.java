package com.belvovio.watermark.internal.core.api.imaging.toolkit.colorconversion;

import com.belvovio.watermark.internal.core.api.imaging.ConversionContext;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * Converts ARGB pixels into the bytes of a pixel format, which the subclass sets.
 */
public abstract class PixelDataConverter {
    /** The conversion context. */
    protected ConversionContext context;

    /** The pixel format of the converted bytes. */
    protected PixelFormat mPixelFormat;

    protected PixelDataConverter() {
    }

    /**
     * The bytes of the pixels in the converter's pixel format.
     */
    protected abstract byte[] convertPixels(int[] pixels);
}
