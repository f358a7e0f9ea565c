/*
 * Expands 1-bit-per-pixel rows into ARGB ints. Each bit of the packed input is an index that
 * getAlphaStream().getArgb32Color turns into a color. Output is dense at width values per row, and
 * input rows start byteInRow bytes apart.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.tools.readers;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.core.bmp.RasterDecoder;
import com.belvovio.watermark.internal.util.TypeHelper;

public class Bit1Reader extends RasterDecoder {
    public Bit1Reader(com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader header, Stream stream, Palette palette, RenderContext alphaStream) {
        super(header, stream, palette, alphaStream);
    }

    @Override
    public void expandRow(int[] rowBuffer, byte[] byteRowBuffer, Rectangle2 bounds, int byteInRow) {
        for (int y = 0; y < bounds.getHeight(); y++) {
            int boundsByteRowWidth = bounds.getWidth() * y;
            int byteRowNumX = byteInRow * y;
            int aiShift1 = 0;
            int aiShift2 = 0;
            // x0 is the bounds' bit position within its first byte. It is taken off the
            // most-significant-bit-first shift, which then wraps by 8. Example: with x0 = 3 and x
            // = 6, the shift is 7 - 6 - 3 = -2, which wraps to 6.
            int x0 = bounds.getX() % 8;
            for (int x = 0; x < bounds.getWidth(); x++) {
                int byteNum = byteRowNumX + x / 8;
                int shift = 7 - x % 8 - x0;
                if (shift < 0) {
                    shift += 8;
                }
                // Shifting right and masking with 1 leaves 0 or 1, the palette index for this
                // pixel.
                int byteBuffer = (TypeHelper.castToInt(byteRowBuffer[byteNum], 6) >> shift) & 1;
                rowBuffer[boundsByteRowWidth + x] = getAlphaStream().getArgb32Color(byteBuffer);
            }
        }
    }
}
