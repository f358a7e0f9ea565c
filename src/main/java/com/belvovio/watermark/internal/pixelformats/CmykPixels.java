/*
 * Moves CMYK pixel data, 4 bytes per pixel, into the image's byte raster without changing
 * channels, and converts single pixels to opaque RGB through a shared CMYK color space.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowTransform.RowOperation;
import com.belvovio.watermark.internal.colorspace.CmykToRgbColorSpace;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class CmykPixels extends ByteRasterProcessor {
    /**
     * All instances use the same shared color space object for readPixel conversions.
     */
    private ColorSpace colorSpace = CmykToRgbColorSpace.sharedInstance();

    public CmykPixels(Bitmap bitmap, PixelBuffer source, LockedBitmapData lock) {
        super(bitmap, source, lock);
    }

    @Override
    protected void processRegion() {
        byte[] srcData = getPixelBytes();
        byte[] dstData = ((DataBufferByte) getDataBuffer()).getData();

        BufferedImage bmp = getImage();
        // The single-copy shortcut needs both full image coverage and no source padding, because
        // it copies dstData.length bytes in one run.
        if (regionX == 0 && regionY == 0 && regionWidth == bmp.getWidth() && regionHeight == bmp.getHeight()
                && sourcePadding == 0) {
            // Simplest case: copy the whole array we've got
            System.arraycopy(srcData, 0, dstData, 0, dstData.length);
        } else {
            int dstPadding = bmp.getWidth() * 4;
            int rowLen = regionWidth * 4;
            // For example, image width 50 and a region at (3, 1) start at 12 + 200 = 212.
            int dstIndex = regionX * 4 + regionY * dstPadding;
            int srcIndex = 0;
            for (int i = 0; i < regionHeight; i++) {
                System.arraycopy(srcData, srcIndex, dstData, dstIndex, rowLen);
                srcIndex += rowLen + sourcePadding;
                dstIndex += dstPadding;
            }
        }
    }

    @Override
    protected RowOperation createTaskFactory() {
        // should not be called
        throw new InvalidOperationException("This method must not be called!");
    }

    /**
     * Each ink byte is scaled to 0–1 and converted by the color space, and each RGB result is
     * multiplied by 255 and truncated, so 0.5 becomes 127. Alpha is always 0xFF.
     */
    @Override
    protected int readPixel(ByteBuffer2 srcRow) {
        float c = (srcRow.readByte() & 0xFF) / 255f;
        float m = (srcRow.readByte() & 0xFF) / 255f;
        float y = (srcRow.readByte() & 0xFF) / 255f;
        float k = (srcRow.readByte() & 0xFF) / 255f;
        float[] rgb = colorSpace.toRGB(new float[] { c, m, y, k });
        return 0xff000000 | ((int) (rgb[0] * 255) << 16) | ((int) (rgb[1] * 255) << 8) | ((int) (rgb[2] *255));
    }
}
