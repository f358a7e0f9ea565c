/*
 * Supplies IndexMapper with an index mapping that delegates each index to
 * PixelFormatConverter.packRgb565.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.c.a.s.internal.colorconv.PixelFormatConverter;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

public class Gray16Pixels extends IndexMapper {
    public Gray16Pixels(Bitmap bitmap, PixelBuffer source) {
        super(bitmap, source);
    }

    @Override
    protected int mapIndex(int index) {
        return PixelFormatConverter.packRgb565(index);
    }
}
