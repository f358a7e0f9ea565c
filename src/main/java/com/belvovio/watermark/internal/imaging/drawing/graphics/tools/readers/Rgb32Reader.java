/*
 * Expands 32-bit pixels, stored as blue, green, red and alpha bytes, into ARGB ints and keeps the
 * stored alpha.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.tools.readers;

import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.drawing.graphics.core.bmp.RasterDecoder;
import com.belvovio.watermark.internal.util.TypeHelper;

public class Rgb32Reader extends RasterDecoder {
    /**
     * Initializes a new instance of the Rgb32Reader class.
     *
     * @param header     Bitmap header info
     * @param stream     The stream to read data from.
     */
    public Rgb32Reader(BmpHeader header, Stream stream, RenderContext alphaStream) {
        super(header, stream, null, alphaStream);
    }

    @Override
    public void expandRow(int[] rowBuffer, byte[] byteRowBuffer, Rectangle2 bounds, int byteInRow) {
        // Pixels are read as one run of width × height with no per-row offset. The input must
        // therefore hold 4 bytes per pixel back to back, with rows exactly width × 4 bytes apart.
        int rowCount = bounds.getWidth() * bounds.getHeight();

        int rowPos = 0;
        int rowNum = 0;
        for (int x = 0; x < rowCount; x++) {
            byte b = byteRowBuffer[rowPos++];
            byte g = byteRowBuffer[rowPos++];
            byte r = byteRowBuffer[rowPos++];
            byte a = byteRowBuffer[rowPos++];
            // Example: bytes 0x01, 0x02, 0x03, 0x04 give 0x04030201.
            rowBuffer[rowNum++] = TypeHelper.castToInt(a, 6) << 24
                    | TypeHelper.castToInt(r, 6) << 16
                    | TypeHelper.castToInt(g, 6) << 8
                    | TypeHelper.castToInt(b, 6);
        }
    }
}
