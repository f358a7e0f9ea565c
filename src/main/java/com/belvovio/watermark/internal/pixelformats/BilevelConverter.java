/*
 * Reads a bitmap region into a one-bit-per-pixel form. When formats match and the region starts on
 * a byte boundary, whole packed rows are copied from the image's byte data, with the trailing byte
 * masked. When formats match but the region is not byte-aligned, each raster sample is written
 * individually. When formats differ, each ARGB pixel is reduced to 1 or 0 by a brightness test and
 * a darkness test before being written.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteArrayReader;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowIterator;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class BilevelConverter extends AbstractPixelReader {

    private final double redWeight = 0.212655;
    private final double greenWeight = 0.715158;
    private final double blueWeight = 0.072187;

    public BilevelConverter(Bitmap bitmap, PixelBuffer pixelBuffer) {
        super(bitmap, pixelBuffer);
    }

    @Override
    protected void fillPixels(byte[] pixels) {
        // Only a byte-aligned x lets rows be copied as packed bytes, since x / 8 then lands
        // exactly on the first pixel of the region.
        if (x % 8 == 0) {
            copyPackedRows(pixels, x, y, width, height);
        } else {
            final WritableRaster raster = getRaster();
            createRowIterator(pixels).iterate(new RowIterator.RasterCallback() {
                @Override
                public void visit(int srcX, int srcY, int destX, int destY, ByteBuffer2 buffer) {
                    int value = raster.getSample(destX, destY, 0);
                    writePixel(value, buffer);
                }
            });
        }
    }

    // Copies 1-bit packed rows; the last byte of a row is masked when the width is not a multiple of 8.
    private void copyPackedRows(byte[] pixels, int x, int y, int width, int height) {
        byte[] buffer = ((DataBufferByte) getDataBuffer()).getData();

        // Bytes per source row; for example, a 20-pixel-wide image gives ceil(2.5) = 3.
        int sourceStride = (int) Math.ceil(getImage().getWidth() / 8f);
        int stride = (int) Math.ceil(width / 8f);
        // For width 13, stride is 2 and remainder is 5, so the mask 0xff << 3 keeps the top 5 bits
        // (0xF8) of the last byte and clears bits that belong to pixels beyond the region.
        int remainder = width % 8;

        int src = x / 8 + y * sourceStride;
        int dest = 0;
        for (int i = 0; i < height; i++) {
            if (remainder == 0) {
                System.arraycopy(buffer, src, pixels, dest, stride);
            } else {
                System.arraycopy(buffer, src, pixels, dest, stride - 1);
                pixels[dest + stride - 1] = (byte) (buffer[src + stride - 1] & (0xff << (8 - remainder)) & 0xff);
            }
            src += sourceStride;
            // Destination rows are separated by the padding plus the packed stride, while source
            // rows advance by the full image stride.
            dest += rowPadding + stride;
        }

    }

    @Override
    protected ByteBuffer2 createPixelBuffer(byte[] pixels) {
        ByteBuffer2 result = new ByteArrayReader(width, rowPadding, pixels);
        return result;
    }

    @Override
    protected void writePixel(int value, ByteBuffer2 buffer) {
        buffer.writeByte((byte) value);
    }

    private boolean isDarkColor(int r, int g, int b) {
        // True when one channel is under 176, a second is under 128 and the third is under 96, for
        // any assignment of those limits to the three channels.
        return r < 176 && g < 128 && b < 96 || r < 176 && g < 96 && b < 128 || b < 176 && g < 128 && r < 96
                || b < 176 && g < 96 && r < 128 || g < 176 && r < 128 && b < 96 || g < 176 && r < 96 && b < 128;
    }

    private float averageChannels(int r, int g, int b) {
        return (r + g + b) / 3.0F;
    }

    @Override
    protected int convertPixel(int value) {
        int src = value;

        int r = (src >> 16) & 0xFF;
        int g = (src >> 8) & 0xFF;
        int b = src & 0xFF;

        // A pixel becomes 1 only if its channel average exceeds 127 and it is not dark. For
        // example, r = 175, g = 127, b = 95 averages about 132.3 but passes the first darkness
        // test, so it becomes 0, while white becomes 1.
        return averageChannels(r, g, b) > 127f && !isDarkColor(r, g, b) ? 1 : 0;
    }
}
