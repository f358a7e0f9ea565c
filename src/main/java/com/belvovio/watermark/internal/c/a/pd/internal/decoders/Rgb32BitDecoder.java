package com.belvovio.watermark.internal.c.a.pd.internal.decoders;

import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage;
import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.RasterDecoder;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Decodes the rows of a 32-bit BMP (BI_RGB): blue, green, red and an unused byte a pixel; the
 * pixels are opaque.
 */
public class Rgb32BitDecoder extends RasterDecoder {
    public Rgb32BitDecoder(BitmapImage source, DataStream container) {
        super(source, container, null);
    }

    @Override
    public void unpackToInts(int[] dest, byte[] src, Rectangle2 rect, int rowbytes) {
        int width = rect.getWidth();
        for (int y = 0; y < rect.getHeight(); y++) {
            int s = y * rowbytes;
            for (int x = 0; x < width; x++, s += 4) {
                dest[y * width + x] = 0xFF000000 | (src[s + 2] & 0xFF) << 16 | (src[s + 1] & 0xFF) << 8 | (src[s] & 0xFF);
            }
        }
    }
}
