/*
 * Encodes each ARGB pixel as the encoded blue, green and red bytes, in that order, followed by two
 * bytes derived from alpha; everything else comes from PixelEncoder.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;

public class ArgbEncoder extends PixelEncoder {

    public ArgbEncoder(Bitmap bitmap, PixelBuffer buffer) {
        super(bitmap, buffer);
    }

    @Override
    protected void writePixel(int value, ByteBuffer2 buffer) {
        byte alpha = (byte) ((value >> 24) & 0xFF);
        byte red = (byte) ((value >> 16) & 0xFF);
        byte green = (byte) ((value >> 8) & 0xFF);
        byte blue = (byte) (value & 0xFF);
        writeEncoded(buffer, blue);
        writeEncoded(buffer, green);
        writeEncoded(buffer, red);
        // Alpha is scaled by 32 and split into the remainder and quotient of a division by 255:
        // alpha 255 gives 8160, written as 0 then 32, and alpha 128 gives 4096, written as 16 then
        // 16.
        int val = (alpha & 0xFF) << 5;
        buffer.writeByte((byte) (val % 255));
        buffer.writeByte((byte) (val / 255 & 0xFF));
    }

    private void writeEncoded(ByteBuffer2 buffer, byte value) {
        byte[] data = encodeByte(value);
        for (byte b : data) {
            buffer.writeByte(b);
        }
    }
}
