package com.belvovio.watermark.internal.c.a.s.internal.encoders;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ScanEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.sinks.ByteSink;

/**
 * Writes the pixels as YCbCr samples (JFIF 1.02, section 7), three bytes a pixel: the packer of
 * JPEG colour type 1.
 */
public class PackBitsScanEncoder extends ScanEncoder {
    public PackBitsScanEncoder(ByteSink sink) {
        this.byteSink = sink;
        this.colorModel = PixelFormat.yCbCr();
    }

    @Override
    protected void packPixels(int[] pixels, byte[] data) {
        for (int i = 0, j = 0; i < pixels.length && j + 2 < data.length; i++, j += 3) {
            int p = pixels[i];
            ColorMath.toYCbCr((p >> 16) & 0xFF, (p >> 8) & 0xFF, p & 0xFF, data, j);
        }
    }
}
