/*
 * Packs each ARGB pixel of a rectangle as four bytes, lowest byte first, into rows that start
 * window.rowCount bytes apart.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.bitwriters;

import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitPackedWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Writes 32-bit pixels of a bitmap: blue, green, red and alpha bytes.
 */
public class ThirtyTwoBitWriter extends BitPackedWriter {
    public ThirtyTwoBitWriter(BitmapImage source, DataStream container) {
        super(source, container, null);
    }

    @Override
    protected void packInts(byte[] packed, int[] src, Rectangle2 rect, ScanWindow window) {
        int width = rect.getWidth();
        for (int y = 0; y < rect.getHeight(); y++) {
            int position = y * window.rowCount;
            for (int x = 0; x < width; x++) {
                // The source holds the rectangle's pixels row by row at the rectangle's width.
                int argb = src[y * width + x];
                packed[position++] = (byte) argb;
                packed[position++] = (byte) (argb >> 8);
                packed[position++] = (byte) (argb >> 16);
                // The unsigned shift isolates the alpha byte; for example, 0x80FF0000 packs as 00
                // 00 FF 80.
                packed[position++] = (byte) (argb >>> 24);
            }
        }
    }
}
