/*
 * Packs each pixel's RGB into four bytes in the order C, M, Y, K, using ColorMath's profile-free
 * conversion.
 */
package com.belvovio.watermark.internal.c.a.s.internal.encoders;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ScanEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.sinks.ByteSink;

/**
 * Writes the pixels as CMYK samples with no profile, four bytes a pixel: the packer of JPEG
 * colour type 2.
 */
public class LzwScanEncoder extends ScanEncoder {
    public LzwScanEncoder(ByteSink sink) {
        this.byteSink = sink;
        this.colorModel = PixelFormat.cmyk();
    }

    @Override
    protected void packPixels(int[] pixels, byte[] data) {
        int[] cmyk = new int[4];
        // Stops at the end of pixels or where data has no room for a whole group: 10 bytes hold
        // two pixels (j = 0, 4), since j = 8 fails.
        for (int i = 0, j = 0; i < pixels.length && j + 3 < data.length; i++, j += 4) {
            int p = pixels[i];
            // The top byte is ignored; pure red 0xFF0000 gives K = 0, C = 0, M = Y = 255.
            ColorMath.toCmyk((p >> 16) & 0xFF, (p >> 8) & 0xFF, p & 0xFF, cmyk);
            data[j] = (byte) cmyk[0];
            data[j + 1] = (byte) cmyk[1];
            data[j + 2] = (byte) cmyk[2];
            data[j + 3] = (byte) cmyk[3];
        }
    }
}
