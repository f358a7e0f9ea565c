/*
 * Encodes each ARGB pixel as eight bytes. Blue, green and red are each paired with alpha to index
 * the color table from ImageHeaderParser, and each result is written as two bytes. Two
 * alpha-derived bytes follow, computed the same way as in ArgbEncoder.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.imageformat.ImageHeaderParser;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;

public class LookupEncoder extends PixelEncoder {

    public LookupEncoder(Bitmap bitmap, PixelBuffer buffer) {
        super(bitmap, buffer);
    }


    @Override
    protected void writePixel(int value, ByteBuffer2 buffer) {
        int alpha = (value >> 24) & 0xFF;
        int red = (value >> 16) & 0xFF;
        int green = (value >> 8) & 0xFF;
        int blue = value & 0xFF;
        writeLookup(buffer, blue, alpha);
        writeLookup(buffer, green, alpha);
        writeLookup(buffer, red, alpha);
        int val = (alpha & 0xFF) << 5;
        buffer.writeByte((byte) (val % 255));
        buffer.writeByte((byte) (val / 255 & 0xFF));
    }

    private void writeLookup(ByteBuffer2 buffer, int color, int alpha) {
        int colorA = color;
        int colrB = alpha;
        // The index puts alpha in the high byte and the channel in the low byte, so it always
        // falls in 0 to 65535; for example, alpha 0x80 with blue 0x40 reads entry 0x8040.
        int lookupVal = ImageHeaderParser.getColorTable()[(colrB << 8 | colorA) & 0xFFFF];
        // The looked-up value is written high byte first, then low byte.
        buffer.writeByte((byte) ((lookupVal >> 8) & 0xFF));
        buffer.writeByte((byte) (lookupVal & 0xFF));
    }
}
