/*
 * Maps a packed color index to a gray level by averaging its three low bytes.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.imageio.PaletteData;

public class GrayAveragePixels extends IndexMapper {
    public GrayAveragePixels(Bitmap bitmap, PixelBuffer source) {
        super(bitmap, source);
    }

    /**
     * The rounded average is always 0–255; for example, 10, 20, 31 average 20.33 and round to 20.
     */
    @Override
    protected int mapIndex(int index) {
        int avg = Math.round(((((index >> 16) & 0xff) + ((index >> 8) & 0xff) + (index & 0xff)) / 3f));
        return PaletteData.grayLevels[avg];
    }
}
