package com.belvovio.watermark.internal.c.a.pd.internal.bitwriters;

import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitPackedWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Writes 1-bit pixels of a bitmap: each pixel is the index of its nearest palette colour, 1 bit a
 * pixel, the leftmost pixel in the highest bits of a byte.
 */
public class OneBitWriter extends BitPackedWriter {
    public OneBitWriter(BitmapImage source, DataStream container, CodecOptions colorMap) {
        super(source, container, colorMap);
    }

    @Override
    protected void packInts(byte[] packed, int[] src, Rectangle2 rect, ScanWindow window) {
        int width = rect.getWidth();
        int mask = (1 << 1) - 1;
        CodecOptions palette = getColorMapWrapper();
        for (int y = 0; y < rect.getHeight(); y++) {
            int rowStart = y * window.rowCount;
            int bit = window.bitOffset;
            for (int x = 0; x < width; x++) {
                int index = palette.toIndex(src[y * width + x]) & mask;
                int position = rowStart + bit / 8;
                int shift = 8 - 1 - bit % 8;
                packed[position] = (byte) ((packed[position] & ~(mask << shift)) | (index << shift));
                bit += 1;
            }
        }
    }
}
