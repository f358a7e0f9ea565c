package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;

/**
 * Reads a region into a 16-bit pixel format: each ARGB pixel of the bitmap is mapped to its
 * 16-bit value by the subclass and stored low byte first.
 */
public abstract class IndexMapper extends AbstractPixelReader {
    protected IndexMapper(Bitmap bitmap, PixelBuffer source) {
        super(bitmap, source);
    }

    @Override
    protected void fillPixels(byte[] pixels) {
        fillFromImage(pixels);
    }

    @Override
    protected int convertPixel(int value) {
        return mapIndex(value);
    }

    @Override
    protected void writePixel(int value, ByteBuffer2 buffer) {
        buffer.writeByte((byte) (value & 0xFF));
        buffer.writeByte((byte) (value >> 8 & 0xFF));
    }

    protected abstract int mapIndex(int index);
}
