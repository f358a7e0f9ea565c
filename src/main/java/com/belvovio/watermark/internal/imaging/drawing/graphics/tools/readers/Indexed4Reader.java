/*
 * Expands 4-bit indexed rows into ARGB ints, two pixels per byte with the high nibble first. Each
 * nibble is mapped to a color through getAlphaStream().getArgb32Color. isRawDataAvailable is
 * overridden to return false.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.tools.readers;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.core.bmp.RasterDecoder;
import com.belvovio.watermark.internal.util.TypeHelper;

public class Indexed4Reader extends RasterDecoder {
    /**
     * Initializes a new instance of the Indexed4Reader class.
     *
     * @param header   Bitmap header info
     * @param stream   The stream to read data from.
     */
    public Indexed4Reader(com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader header, Stream stream, Palette pal, RenderContext alphaFix) {
        super(header, stream, pal, alphaFix);
    }

    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public void expandRow(int[] rowBuffer, byte[] byteRowBuffer, Rectangle2 bounds, int byteInRow) {
        for (int y = 0; y < bounds.getHeight(); y++) {
            int boundsByteRowWidth = bounds.getWidth() * y;
            int byteRowNumX = byteInRow * y;
            int aiShift1 = 0;
            int aiShift2 = 0;
            // x0 is 1 when the bounds start on an odd pixel, that is, in the low nibble of a byte.
            int x0 = bounds.getX() % 2;
            for (int x = 0; x < bounds.getWidth(); x++) {
                // With x0 = 0, even x gives shift 4 (high nibble) and odd x gives 0. With x0 = 1,
                // even x gives 0 and odd x gives -4, which wraps to 4.
                int shift = (1 - x % 2 - x0) * 4;
                if (shift < 0) {
                    shift += 8;
                }
                // The byte is x / 2 bytes past the row start, and the mask keeps a 0..15 palette
                // index.
                int byteBuffer = (TypeHelper.castToInt(byteRowBuffer[byteRowNumX + x / 2], 6) >> shift) & 0xf;
                rowBuffer[boundsByteRowWidth + x] = getAlphaStream().getArgb32Color(byteBuffer);
            }
        }
    }
}
