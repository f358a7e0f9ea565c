/*
 * Copies 8-bit samples row by row into the image's byte raster and maps each value to a gray level
 * through a shared table.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;
import com.belvovio.watermark.internal.imageio.PaletteData;

import java.awt.image.DataBufferByte;

public class Gray8Pixels extends BaseRasterWriter {
    public Gray8Pixels(Bitmap bitmap, PixelBuffer source, LockedBitmapData lock) {
        super(bitmap, source, lock);
    }

    @Override
    protected void processRegion() {
        byte[] src = getPixelBytes();
        byte[] dst = ((DataBufferByte)getDataBuffer()).getData();
        int dstPadding = getImage().getWidth();
        int rowLen = regionWidth;
        // One byte per pixel; for example, width 64 and a region at (5, 3) start at 5 + 192 = 197.
        int dstIndex = regionX + regionY * dstPadding;
        int srcIndex = 0;
        for (int i = 0; i < regionHeight; i++) {
            System.arraycopy(src, srcIndex, dst, dstIndex, rowLen);
            // Source rows are regionWidth bytes plus sourcePadding.
            srcIndex += rowLen + sourcePadding;
            dstIndex += dstPadding;
        }
    }

    /**
     * Masking turns a signed byte such as -1 into index 255, so the table lookup stays within
     * 0–255.
     */
    @Override
    protected int transformValue(int value) {
        return PaletteData.grayLevels[value & 0xff];
    }
}
