/*
 * Expands 8-bit indexed rows into ARGB ints, one byte per pixel, each converted through
 * getAlphaStream().getArgb32Color. isRawDataAvailable is overridden to return false.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.tools.readers;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.drawing.graphics.core.bmp.RasterDecoder;
import com.belvovio.watermark.internal.util.TypeHelper;

public class Indexed8Reader extends RasterDecoder {
    /**
     * Initializes a new instance of the Indexed8Reader class.
     *
     * @param header   Bitmap header info
     * @param stream   The stream to read data from.
     */
    public Indexed8Reader(BmpHeader header, Stream stream, Palette pal, RenderContext alphaFix) {
        super(header, stream, pal, alphaFix);
    }

    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public void expandRow(int[] rowBuffer, byte[] byteRowBuffer, Rectangle2 bounds, int byteInRow) {
        // rowNum keeps running across rows, so output is packed at width values per row with no
        // gaps. Input rows start byteInRow bytes apart, which skips any bytes past the width.
        int rowNum = 0;
        // rowCount holds the width in pixels and rows holds the height.
        int rowCount = bounds.getWidth();
        int rows = bounds.getHeight();
        for (int row = 0; row < rows; row++) {
            int byteRowPos = byteInRow * row;
            for (int x = 0; x < rowCount; x++) {
                rowBuffer[rowNum++] = getAlphaStream().getArgb32Color(TypeHelper.castToInt(byteRowBuffer[byteRowPos++], 6));
            }
        }
    }
}
