package com.belvovio.watermark.internal.c.a.s.internal.encoders;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ScanEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.sinks.ByteSink;

/**
 * Writes the pixels as RGB samples, three bytes a pixel in the order red, green, blue: the packer
 * of JPEG colour type 4.
 */
public class JpegScanEncoder extends ScanEncoder {
    public JpegScanEncoder(ByteSink sink) {
        this.byteSink = sink;
        this.colorModel = PixelFormat.rgb24Bpp();
    }

    @Override
    protected void packPixels(int[] pixels, byte[] data) {
        for (int i = 0, j = 0; i < pixels.length && j + 2 < data.length; i++, j += 3) {
            int p = pixels[i];
            data[j] = (byte) (p >> 16);
            data[j + 1] = (byte) (p >> 8);
            data[j + 2] = (byte) p;
        }
    }
}
