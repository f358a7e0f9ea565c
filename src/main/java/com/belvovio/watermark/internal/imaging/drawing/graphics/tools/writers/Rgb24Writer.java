/*
 * Writes each ARGB pixel as three bytes in blue, green, red order and drops alpha. Rows start
 * rowInfo.stride bytes apart, and bytes past width × 3 in a row are not touched here.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.tools.writers;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.drawing.graphics.core.bmp.LowBitDepthDecoder;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.RowInfo;

public class Rgb24Writer extends LowBitDepthDecoder {
    /**
     * Initializes a new instance of the Rgb24Writer class.
     * @param header Bitmap header
     * @param stream The bitmap stream
     */
    public Rgb24Writer(BmpHeader header, Stream stream) {
        super(header, stream, null);
    }

    @Override
    protected void packRow(byte[] byteRowBuffer, int[] rowPixels, Rectangle2 boundsToWrite, RowInfo rowInfo) {
        int height = boundsToWrite.getHeight();
        int width = boundsToWrite.getWidth();
        int rowPos = 0;
        for (int row = 0; row < height; row++) {
            // Each row restarts at row * rowInfo.stride, while rowPos keeps running through the
            // packed pixels.
            int byteRowNumX = row * rowInfo.stride;
            for (int x = 0; x < width; x++) {
                int originalPixel = rowPixels[rowPos++];
                // Example: 0xFF302010 is written as 0x10, 0x20, 0x30.
                byteRowBuffer[byteRowNumX++] = (byte) (originalPixel & 0xff);
                byteRowBuffer[byteRowNumX++] = (byte) (originalPixel >> 8 & 0xff);
                byteRowBuffer[byteRowNumX++] = (byte) (originalPixel >> 16 & 0xff);
            }
        }
    }
}
