package com.belvovio.watermark.internal.c.a.s.internal.encoders;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ScanEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.sinks.ByteSink;

/**
 * Writes the pixels as grayscale samples: the luminance of JFIF (ITU-R BT.601),
 * Y = 0.299 R + 0.587 G + 0.114 B, one byte a pixel.
 */
public class RawScanEncoder extends ScanEncoder {
    public RawScanEncoder(ByteSink sink) {
        this.byteSink = sink;
        this.colorModel = PixelFormat.grayscale();
    }

    @Override
    protected void packPixels(int[] pixels, byte[] data) {
        for (int i = 0; i < pixels.length && i < data.length; i++) {
            int p = pixels[i];
            data[i] = (byte) ColorMath.luminance((p >> 16) & 0xFF, (p >> 8) & 0xFF, p & 0xFF);
        }
    }
}
