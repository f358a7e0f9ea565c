/*
 * Expands 24-bit rows into opaque ARGB ints. Each pixel is three bytes in blue, green, red order,
 * and alpha is fixed at 0xFF. Output is packed at width ints per row, and input rows start
 * byteInRow bytes apart.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.tools.readers;

import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.drawing.graphics.core.bmp.RasterDecoder;
import com.belvovio.watermark.internal.util.TypeHelper;

public class Rgb24Reader extends RasterDecoder {
    /**
     * Initializes a new instance of the Rgb24Reader class.
     *
     * @param header     Bitmap header info
     * @param stream     The stream to read data from.
     */
    public Rgb24Reader(BmpHeader header, Stream stream, RenderContext alphaStream) {
        super(header, stream, null, alphaStream);
    }

    @Override
    public void expandRow(int[] rowBuffer, byte[] byteRowBuffer, Rectangle2 bounds, int byteInRow) {
        int rowNum = 0;
        // rowi holds the width in pixels and rowCount holds the height.
        int rowi = bounds.getWidth();
        int rowCount = bounds.getHeight();
        for (int row = 0; row < rowCount; row++) {
            // Restarting at byteInRow * row skips any bytes between the last pixel of a row and
            // the next row.
            int byteRowPos = byteInRow * row;
            for (int x = 0; x < rowi; x++) {
                byte b = byteRowBuffer[byteRowPos++];
                byte g = byteRowBuffer[byteRowPos++];
                byte r = byteRowBuffer[byteRowPos++];
                // Example: bytes 0x10, 0x20, 0x30 give 0xFF302010.
                rowBuffer[rowNum++] = 0x000000FF << 24
                        | TypeHelper.castToInt(r, 6) << 16
                        | TypeHelper.castToInt(g, 6) << 8
                        | TypeHelper.castToInt(b, 6);
            }
        }
    }
}
