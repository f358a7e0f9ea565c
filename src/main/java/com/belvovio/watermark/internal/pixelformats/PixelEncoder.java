package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.c.a.s.internal.imageformat.ImageHeaderParser;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;

/**
 * Reads a region into a format of 16 bits a channel: each 8-bit channel is widened by the subclass
 * through encodeByte, two bytes low first.
 */
public abstract class PixelEncoder extends AbstractPixelReader {
    protected PixelEncoder(Bitmap bitmap, PixelBuffer buffer) {
        super(bitmap, buffer);
    }

    @Override
    protected void fillPixels(byte[] pixels) {
        fillFromImage(pixels);
    }

    @Override
    protected int convertPixel(int value) {
        return value;
    }

    /**
     * The channel value on the 16-bit scale, low byte first.
     */
    protected byte[] encodeByte(byte value) {
        int c = ImageHeaderParser.fromByte(value);
        return new byte[] {(byte) (c & 0xFF), (byte) (c >> 8 & 0xFF)};
    }
}
