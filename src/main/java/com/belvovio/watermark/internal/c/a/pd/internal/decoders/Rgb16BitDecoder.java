package com.belvovio.watermark.internal.c.a.pd.internal.decoders;

import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage;
import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.RasterDecoder;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Decodes the rows of a 16-bit BMP (BI_RGB): a little-endian word a pixel, 5 bits each of red,
 * green and blue from bit 10 down (X1R5G5B5), each scaled to 8 bits (c * 255 / 31, rounded).
 */
public class Rgb16BitDecoder extends RasterDecoder {
    public Rgb16BitDecoder(BitmapImage source, DataStream container) {
        super(source, container, null);
    }

    @Override
    public void unpackToInts(int[] dest, byte[] src, Rectangle2 rect, int rowbytes) {
        int width = rect.getWidth();
        for (int y = 0; y < rect.getHeight(); y++) {
            int s = y * rowbytes;
            for (int x = 0; x < width; x++, s += 2) {
                int value = (src[s] & 0xFF) | (src[s + 1] & 0xFF) << 8;
                int r = (value >> 10) & 0x1F;
                int g = (value >> 5) & 0x1F;
                int b = value & 0x1F;
                dest[y * width + x] = 0xFF000000 | widen(r) << 16 | widen(g) << 8 | widen(b);
            }
        }
    }

    private static int widen(int c) {
        return (c * 255 + 15) / 31;
    }
}
