/*
 * Mirrors the three-bytes-per-pixel reader in the other direction. processRegion copies the locked
 * bytes into the image's data buffer, in one bulk copy for a full unpadded region and row by row
 * otherwise. For the converted path, readPixel rebuilds an opaque ARGB value from blue, green and
 * red bytes.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowTransform;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class RgbWriter extends ByteRasterProcessor {

    public RgbWriter(Bitmap bitmap, PixelBuffer pixelData, LockedBitmapData lock) {
        super(bitmap, pixelData, lock);
    }

    @Override
    protected void processRegion() {
        byte[] rgb = getPixelBytes();
        DataBufferByte dataBuffer = (DataBufferByte) getDataBuffer();
        byte[] rawData = dataBuffer.getData();
        BufferedImage image = getImage();
        // The bulk copy moves rawData.length bytes, so the locked array must be at least as large
        // as the image's data.
        if (x == 0 && y == 0 && width == image.getWidth() && height == image.getHeight() && rowPadding == 0) {
            // Write the whole image at once.
            System.arraycopy(rgb, 0, rawData, 0, rawData.length);
        } else {
            // Write rectangular region row by row.
            int imageStride = image.getWidth() * 3;
            int stride = width * 3;
            // Source rows are packed with rowPadding between them, while image rows are
            // imageStride apart; only width * 3 bytes per row are overwritten.
            int rawIndex = x * 3 + y * imageStride;
            int rgbIndex = 0;
            for (int i = 0; i < height; i++) {
                System.arraycopy(rgb, rgbIndex, rawData, rawIndex, stride);
                rawIndex += imageStride;
                rgbIndex += rowPadding + stride;
            }
        }
    }

    @Override
    protected RowTransform.RowOperation createTaskFactory() {
        // processRegion is overridden without a RowTransform, so this factory is not used by it,
        // and any call throws.
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected int readPixel(ByteBuffer2 source) {
        int b = source.readByte() & 0xFF;
        int g = source.readByte() & 0xFF;
        int r = source.readByte() & 0xFF;
        // Alpha is forced to 0xFF; for example, bytes 0x10, 0x20, 0x30 read as b, g, r yield
        // 0xFF302010.
        return 0xFF << 24 | r << 16 | g << 8 | b;
    }
}
