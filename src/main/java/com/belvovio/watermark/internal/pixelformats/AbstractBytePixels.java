/*
 * Base for byte-oriented pixel writers: it passes pixel values through unchanged and helps
 * subclasses split a converted channel value into two bytes.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.c.a.s.internal.imageformat.ImageHeaderParser;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

public abstract class AbstractBytePixels extends AbstractRasterPixels {
    protected AbstractBytePixels(Bitmap bitmap, PixelBuffer source){
        super(bitmap, source);
    }

    /**
     * Returns the value from ImageHeaderParser.fromByte as two little-endian bytes; for example,
     * 0x1234 gives {0x34, 0x12}, and results of 255 or less get a zero second byte.
     */
    protected byte[] toBytes(byte b) {
        byte[] result = new byte[2];
        int c = ImageHeaderParser.fromByte(b);
        if (c > 255) {
            result[0] = (byte)(c & 0xff);
            result[1] = (byte)(c >> 8 & 0xff);
        } else {
            result[0] = (byte)(c & 0xff);
            result[1] = 0x0;
        }
        return result;
    }

    @Override
    protected int convertPixel(int pixel) {
        return pixel;
    }
}
