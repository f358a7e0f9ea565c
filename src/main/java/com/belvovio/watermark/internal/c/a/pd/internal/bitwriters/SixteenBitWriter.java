package com.belvovio.watermark.internal.c.a.pd.internal.bitwriters;

import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitPackedWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Writes 16-bit pixels of a bitmap: a little-endian word of 5 bits each for red, green and blue (bits 10-14, 5-9 and 0-4), the top bit unused.
 */
public class SixteenBitWriter extends BitPackedWriter {
    public SixteenBitWriter(BitmapImage source, DataStream container) {
        super(source, container, null);
    }

    @Override
    protected void packInts(byte[] packed, int[] src, Rectangle2 rect, ScanWindow window) {
        int width = rect.getWidth();
        for (int y = 0; y < rect.getHeight(); y++) {
            int position = y * window.rowCount;
            for (int x = 0; x < width; x++) {
                int argb = src[y * width + x];
                int word = ((argb >> 19) & 0x1F) << 10 | ((argb >> 11) & 0x1F) << 5 | (argb >> 3) & 0x1F;
                packed[position++] = (byte) word;
                packed[position++] = (byte) (word >> 8);
            }
        }
    }
}
