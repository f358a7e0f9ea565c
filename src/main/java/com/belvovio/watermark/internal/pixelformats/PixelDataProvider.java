package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.imageio.LockedBitmapData;

/**
 * Gives the locked bytes of a bitmap region; with skipPixels the bytes are left zero.
 */
public interface PixelDataProvider {
    LockedBitmapData getImageData(boolean skipPixels);
}
