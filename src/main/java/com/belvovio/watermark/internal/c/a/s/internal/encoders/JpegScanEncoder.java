package com.belvovio.watermark.internal.c.a.s.internal.encoders;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ScanEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.sinks.ByteSink;

/**
 * Writes the pixels as YCCK samples (Adobe colour transform 2), four bytes a pixel: the CMYK
 * colour of the pixel, whose inverted C, M and Y are taken as R, G and B and transformed to
 * YCbCr as JFIF does, followed by K.
 */
public class JpegScanEncoder extends ScanEncoder {
    public JpegScanEncoder(ByteSink sink) {
        this.byteSink = sink;
        this.colorModel = PixelFormat.ycck();
    }

    @Override
    protected void packPixels(int[] pixels, byte[] data) {
        int[] cmyk = new int[4];
        for (int i = 0, j = 0; i < pixels.length && j + 3 < data.length; i++, j += 4) {
            int p = pixels[i];
            ColorMath.toCmyk((p >> 16) & 0xFF, (p >> 8) & 0xFF, p & 0xFF, cmyk);
            ColorMath.toYCbCr(255 - cmyk[0], 255 - cmyk[1], 255 - cmyk[2], data, j);
            data[j + 3] = (byte) cmyk[3];
        }
    }
}
