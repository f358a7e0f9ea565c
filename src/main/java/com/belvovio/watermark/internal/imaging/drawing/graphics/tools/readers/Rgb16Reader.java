/*
 * Expands 16-bit 5-5-5 pixels into opaque ARGB ints. Each pixel is two bytes, low byte first. Red,
 * green and blue sit in bits 10-14, 5-9 and 0-4, and each is scaled from 0..31 to 0..255. Bit 15
 * is masked off and alpha is always 0xFF. No palette is passed to the base class.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.tools.readers;

import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.drawing.graphics.core.bmp.RasterDecoder;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class Rgb16Reader extends RasterDecoder {
    /**
     * Initializes a new instance of the Rgb16Reader class.
     *
     * @param header     Bitmap header info
     * @param stream     The stream to read data from.
     */
    public Rgb16Reader(BmpHeader header, Stream stream, RenderContext alphaFix) {
        super(header, stream, null, alphaFix);
    }

    @Override
    public void expandRow(int[] rowBuffer, byte[] byteRowBuffer, Rectangle2 bounds, int byteInRow) {
        final int FIVEBITMASKA = 0x1f;
        final int FIVEBITMASKB = 0x3e0;
        final int FIVEBITMASKC = 0x7c00;
        // 255/31, about 8.226, scales a 5-bit value to 8 bits: 0 maps to 0 and 31 maps to 255. For
        // 16 the product is about 131.6, which MathUtil.round then rounds.
        final double FULLCONVERSION = (double)255/(double)FIVEBITMASKA;
        int rowNum = 0;
        int rowCount = bounds.getWidth();
        int rows = bounds.getHeight();

        for (int row = 0; row < rows; row++) {
            // Each row restarts at byteInRow * row, which skips row padding, and every pixel
            // consumes 2 bytes.
            int byteRowPos = byteInRow * row;

            for (int x = 0; x < rowCount; x++) {
                //Read the 16-bit pixel (2 bytes)
                int index = TypeHelper.castToInt(byteRowBuffer[byteRowPos++], 6) | (TypeHelper.castToInt(byteRowBuffer[byteRowPos++], 6) << 8);
                // Example: bytes 0x1F, 0x7C give index 0x7C1F. Red and blue are 31, which scale to
                // 255, and green is 0, so the result is 0xFFFF00FF.
                rowBuffer[rowNum++] = 0x000000FF << 24
                        | TypeHelper.castToInt(MathUtil.round(FULLCONVERSION * ((index & FIVEBITMASKC) >> 10)), 14) << 16
                        | TypeHelper.castToInt(MathUtil.round(FULLCONVERSION * ((index & FIVEBITMASKB) >> 5)), 14) << 8
                        | TypeHelper.castToInt(MathUtil.round(FULLCONVERSION * (index & FIVEBITMASKA)), 14);
            }
        }
    }
}
