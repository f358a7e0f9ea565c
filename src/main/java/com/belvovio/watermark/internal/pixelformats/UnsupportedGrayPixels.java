/*
 * Gives SampleMapper a sample scaling that rejects this grayscale format outright.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;

public class UnsupportedGrayPixels extends SampleMapper {

    public UnsupportedGrayPixels(Bitmap bitmap, PixelBuffer source, LockedBitmapData lock) {
        super(bitmap, source, lock);
    }

    /**
     * Every call throws UnsupportedOperationException, so no sample is ever converted to RGB.
     */
    @Override
    protected int scaleSample(int sample) {
        throw new UnsupportedOperationException("Operation converting Grayscale to RGB is not supported");
    }
}
