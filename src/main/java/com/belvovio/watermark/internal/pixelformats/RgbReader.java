/*
 * Reads a region of an image whose raster holds three bytes per pixel into a byte array. With
 * matching formats, the bytes are copied straight from the data buffer. For conversion, writePixel
 * stores each ARGB value as blue, green, red and drops alpha.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowTransform;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class RgbReader extends AbstractRasterPixels {


    public RgbReader(Bitmap bitmap, PixelBuffer pixelBuffer) {
        super(bitmap, pixelBuffer);
    }

    @Override
    protected void fillPixels(byte[] pixels) {
        byte[] buffer = ((DataBufferByte) getDataBuffer()).getData();
        BufferedImage image = getImage();
        // The single bulk copy applies only when the region is the whole image and rows carry no
        // padding; it copies buffer.length bytes, so pixels must be at least that long.
        if (x == 0 && y == 0 && width == image.getWidth() && height == image.getHeight() && rowPadding == 0) {
            // Write the whole image at once.
            System.arraycopy(buffer, 0, pixels, 0, buffer.length);
        } else {
            // Write rectangular region row by row.
            int imageStride = image.getWidth() * 3;
            int stride = width * 3;
            // Start offset of the region: on a 100-pixel-wide image, x = 10 and y = 2 give
            // imageStride 300 and pos 30 + 600 = 630, and width 5 copies 15 bytes per row.
            int pos = x * 3 + y * imageStride;
            int rgbPos = 0;
            for (int i = 0; i < height; i++) {
                System.arraycopy(buffer, pos, pixels, rgbPos, stride);
                pos += imageStride;
                // Destination rows advance by rowPadding plus the row's bytes, leaving the padding
                // bytes untouched.
                rgbPos += rowPadding + stride;
            }
        }
    }

    @Override
    protected RowTransform.RowOperation createPixelWriter() {
        // Any call throws, so this reader produces pixels only through fillPixels or the per-pixel
        // conversion.
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected void writePixel(int value, ByteBuffer2 buffer) {
        byte red = (byte) ((value >> 16) & 0xFF);
        byte green = (byte) ((value >> 8) & 0xFF);
        byte blue = (byte) (value & 0xFF);
        buffer.writeByte(blue);
        buffer.writeByte(green);
        buffer.writeByte(red);
    }

    @Override
    protected int convertPixel(int value) {
        return value;
    }
}
