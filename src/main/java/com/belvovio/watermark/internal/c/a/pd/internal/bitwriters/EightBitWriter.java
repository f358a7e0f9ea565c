/*
 * Fills a row-packed buffer with one palette-index byte a pixel, as the packInts override of
 * BitPackedWriter, reading the rectangle's pixels row by row.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.bitwriters;

import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitPackedWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Writes 8-bit pixels of a bitmap: each byte is the index of the pixel's nearest palette colour.
 */
public class EightBitWriter extends BitPackedWriter {
    public EightBitWriter(BitmapImage source, DataStream container, CodecOptions colorMap) {
        super(source, container, colorMap);
    }

    @Override
    protected void packInts(byte[] packed, int[] src, Rectangle2 rect, ScanWindow window) {
        int width = rect.getWidth();
        CodecOptions palette = getColorMapWrapper();
        for (int y = 0; y < rect.getHeight(); y++) {
            // Rows start window.rowCount bytes apart; a rectangle 3 wide with a row count of 4
            // leaves byte 3 of each row as it was.
            int position = y * window.rowCount;
            for (int x = 0; x < width; x++) {
                // The cast keeps only the low 8 bits of the index.
                packed[position++] = (byte) palette.toIndex(src[y * width + x]);
            }
        }
    }
}
