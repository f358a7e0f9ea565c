/*
 * Writes ARGB pixels as blue, green, red and alpha bytes, keeping alpha.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.tools.writers;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.drawing.graphics.core.bmp.LowBitDepthDecoder;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.RowInfo;

public class Rgb32Writer extends LowBitDepthDecoder {
    /**
     * Initializes a new instance of the Rgb32Writer class.
     * @param header Bitmap header
     * @param stream The bitmap stream
     */
    public Rgb32Writer(BmpHeader header, Stream stream) {
        super(header, stream, null);
    }

    @Override
    protected void packRow(byte[] byteRowBuffer, int[] rowPixels, Rectangle2 boundsToWrite, RowInfo rowInfo) {
        // Output is one continuous run of width × height × 4 bytes from offset 0. rowInfo's stride
        // is not applied, so rows sit back to back.
        int byteRowNumX = 0;
        int count = boundsToWrite.getWidth() * boundsToWrite.getHeight();
        for (int i = 0; i < count; i++) {
            int originalPixel = rowPixels[i];
            byteRowBuffer[byteRowNumX++] = (byte) (originalPixel & 0xff);
            byteRowBuffer[byteRowNumX++] = (byte) (originalPixel >> 8 & 0xff);
            byteRowBuffer[byteRowNumX++] = (byte) (originalPixel >> 16 & 0xff);
            // Example: 0x04030201 is written as 0x01, 0x02, 0x03, 0x04.
            byteRowBuffer[byteRowNumX++] = (byte) (originalPixel >> 24);
        }
    }
}
