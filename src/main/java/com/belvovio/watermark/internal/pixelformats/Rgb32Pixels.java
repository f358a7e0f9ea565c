/*
 * Supplies SampleMapper with a sample scaling that delegates each pixel to
 * PixelFormatConverter.expandRgb565.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.c.a.s.internal.colorconv.PixelFormatConverter;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;

public class Rgb32Pixels extends SampleMapper {

    public Rgb32Pixels(Bitmap bitmap, PixelBuffer source, LockedBitmapData lock) {
        super(bitmap, source, lock);
    }

    @Override
    protected int scaleSample(int pixel) {
        return PixelFormatConverter.expandRgb565(pixel);
    }
}
