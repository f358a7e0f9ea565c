/*
 * Writes image pixels as 6 bytes each: two bytes per channel in B, G, R order. It does this
 * through a three-int row operation and through per-pixel writing via the inherited two-byte
 * split.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.IntBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowTransform.RowOperation;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

public class Rgb24Pixels extends AbstractBytePixels {
    public Rgb24Pixels(Bitmap bitmap, PixelBuffer source) {
        super(bitmap, source);
    }

    /**
     * Reads three ints and writes the low two bytes of each, low byte first and last int first;
     * for example, bgr2 = 0x1234 emits 0x34, 0x12.
     */
    @Override
    protected RowOperation createPixelWriter() {
        return new RowOperation() {
            @Override
            public void apply(IntBuffer src, ByteBuffer2 dest) {
                int bgr0 = src.readInt();
                int bgr1 = src.readInt();
                int bgr2 = src.readInt();

                dest.writeByte((byte)(bgr2 & 0xFF));      // B0
                dest.writeByte((byte)(bgr2 >> 8 & 0xFF)); // B1
                dest.writeByte((byte)(bgr1 & 0xFF));      // G0
                dest.writeByte((byte)(bgr1 >> 8 & 0xFF)); // G1
                dest.writeByte((byte)(bgr0 & 0xFF));      // R0
                dest.writeByte((byte)(bgr0 >> 8 & 0xFF)); // R1
            }

        };
    }

    /**
     * Takes red, green and blue from bits 16–23, 8–15 and 0–7, ignores alpha, and expands each
     * channel to two bytes through toBytes.
     */
    @Override
    protected void writePixel(int value, ByteBuffer2 dstRow) {
        byte r = (byte)((value >> 16) & 0xFF);
        byte g = (byte)((value >> 8) & 0xFF);
        byte b = (byte)((value) & 0xFF);
        for (byte b0 : toBytes(b))
            dstRow.writeByte(b0);
        for (byte b0 : toBytes(g))
            dstRow.writeByte(b0);
        for (byte b0 : toBytes(r))
            dstRow.writeByte(b0);
    }

}
