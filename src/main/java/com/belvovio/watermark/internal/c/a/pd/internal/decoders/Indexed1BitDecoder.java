package com.belvovio.watermark.internal.c.a.pd.internal.decoders;

import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage;
import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.RasterDecoder;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Decodes the rows of a 1-bit indexed BMP: palette indexes of 1 bits, the leftmost pixel in the
 * high bits of a byte; each pixel is its palette colour, opaque.
 */
public class Indexed1BitDecoder extends RasterDecoder {
    public Indexed1BitDecoder(BitmapImage source, DataStream container, CodecOptions colorMap) {
        super(source, container, colorMap);
    }

    @Override
    public void unpackToInts(int[] dest, byte[] src, Rectangle2 rect, int rowbytes) {
        CodecOptions palette = getColorMap();
        int width = rect.getWidth();
        int bitOffset = (rect.getLeft() * 1) % 8;
        for (int y = 0; y < rect.getHeight(); y++) {
            int row = y * rowbytes;
            for (int x = 0; x < width; x++) {
                int bit = bitOffset + x * 1;
                int index = ((src[row + bit / 8] & 0xFF) >> (8 - 1 - bit % 8)) & 1;
                dest[y * width + x] = 0xFF000000 | palette.toColor(index);
            }
        }
    }
}
