/*
 * Turns three-byte pixel data into opaque packed ints and passes them to a PixelSink, together
 * with copies of the start and end points.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.sinks.ByteSink;
import com.belvovio.watermark.internal.c.a.s.internal.sinks.PixelSink;

class RgbPixelPacker implements ByteSink {
    private final PixelSink pixelSink;

    public RgbPixelPacker(PixelSink pixelSink) {
        this.pixelSink = pixelSink;
    }

    @Override
    public void write(ColorModel2 imageSource, byte[] data, Point2 startPoint2, Point2 endPoint2) {
        if (data.length % 3 != 0)
            throw new ArgumentException("Data must contain 3 bytes for each pixel.");

        int[] pixels = new int[data.length / 3];
        int i = 0;
        for (int p = 0; p < data.length; p += 3) {
            // Byte p goes to the lowest 8 bits and byte p+2 to bits 16-23, with alpha forced to
            // 0xFF: bytes 10, 20, 30 become 0xFF1E140A.
            pixels[i++] = -16777216 | (data[p + 2] & 255) << 16 | (data[p + 1] & 255) << 8 | (data[p] & 255);
        }
        pixelSink.write(imageSource.getColorModel(), pixels, startPoint2.copy(), endPoint2.copy());
    }
}
