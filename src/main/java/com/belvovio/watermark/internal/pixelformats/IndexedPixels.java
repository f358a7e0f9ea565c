/*
 * Supplies IndexMapper with an index mapping that delegates each index to
 * PixelFormatConverter.packRgb555NoAlpha.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.c.a.s.internal.colorconv.PixelFormatConverter;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

public class IndexedPixels extends IndexMapper {
    public IndexedPixels(Bitmap bitmap, PixelBuffer source) {
        super(bitmap, source);
    }

    @Override
    protected int mapIndex(int index) {
        return PixelFormatConverter.packRgb555NoAlpha(index);
    }
}
