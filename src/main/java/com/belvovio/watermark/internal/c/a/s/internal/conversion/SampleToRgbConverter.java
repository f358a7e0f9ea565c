/*
 * Expands two-byte samples to three-byte pixels. The first byte of each pair is copied and the
 * next two output bytes are set to Byte.MIN_VALUE, which is 0x80 (128 unsigned). The second byte
 * of each pair is not copied.
 */
package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

public class SampleToRgbConverter extends PixelFormatConverter {
    public SampleToRgbConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat, ColorModel2 model, PixelFormat destinationFormat, int destinationLineSize) {
        super(width, height, sourceLineSize, sourceFormat, model.copy(), destinationFormat, destinationLineSize);
    }

    @Override
    protected void convertRows(byte[] source, int sourceStartIndex, int x, int width, int height, byte[] destinationData, int destinationStartIndex, int stride) {
        int j = 0;
        int i = 0;
        while (j < source.length) {
            destinationData[i] = source[j];
            destinationData[i + 1] = Byte.MIN_VALUE;
            destinationData[i + 2] = Byte.MIN_VALUE;
            // The source moves 2 bytes and the destination 3, so a 4-byte source array produces 6
            // output bytes.
            j += 2;
            i += 3;
        }
    }
}
