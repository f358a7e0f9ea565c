package com.belvovio.watermark.internal.drawing.graphics.imaging;

/**
 * Where a reader hands the pixels it decodes.
 */
public interface ImageCallback {
}
