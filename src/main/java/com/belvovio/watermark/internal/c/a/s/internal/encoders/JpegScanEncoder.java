package com.belvovio.watermark.internal.c.a.s.internal.encoders;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.sinks.ByteSink;

/**
 * Writes the pixels as YCCK samples (Adobe colour transform 2), four bytes a pixel: the CMYK
 * colour of the pixel (through the profiles, as {@link DeflateScanEncoder} finds it), whose
 * inverted C, M and Y are taken as R, G and B and transformed to YCbCr as JFIF does, followed by K.
 */
public class JpegScanEncoder extends DeflateScanEncoder {
    public JpegScanEncoder(ByteSink sink) {
        this(sink, null, null);
    }

    public JpegScanEncoder(ByteSink sink, Stream inputProfile, Stream outputProfile) {
        super(sink, inputProfile, outputProfile);
        this.colorModel = PixelFormat.ycck();
    }

    @Override
    protected void packPixels(int[] pixels, byte[] data) {
        super.packPixels(pixels, data);
        for (int j = 0; j + 3 < data.length && j / 4 < pixels.length; j += 4) {
            ColorMath.toYCbCr(255 - (data[j] & 0xFF), 255 - (data[j + 1] & 0xFF), 255 - (data[j + 2] & 0xFF), data, j);
        }
    }
}
