/*
 * Packs ARGB pixels into 16-bit 5-5-5 values stored low byte first. Each 8-bit channel is scaled
 * down to 0..31 and alpha is dropped. Rows start rowInfo.stride bytes apart.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.tools.writers;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.drawing.graphics.core.bmp.LowBitDepthDecoder;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.RowInfo;

public class Rgb16Writer extends LowBitDepthDecoder {
    /**
     * Initializes a new instance of the Rgb16Writer class.
     * @param header Bitmap header
     * @param stream The bitmap stream
     */
    public Rgb16Writer(BmpHeader header, Stream stream) {
        super(header, stream, null);
    }

    @Override
    protected void packRow(byte[] byteRowBuffer, int[] rowPixels, Rectangle2 boundsToWrite, RowInfo rowInfo) {
        final int FIVEBITMASKA = 0x1f;
        final double FULLCONVERSION = (double)255/(double)FIVEBITMASKA;
        int height = boundsToWrite.getHeight();
        int width = boundsToWrite.getWidth();
        int rowPos = 0;
        for (int row = 0; row < height; row++) {
            int byteRowNumX = row * rowInfo.stride;
            for (int x = 0; x < width; x++) {
                int originalPixel = rowPixels[rowPos++];
                // Dividing by 255/31 and adding 0.5 before truncating rounds to the nearest 5-bit
                // value. Example: 128 / 8.226 is about 15.56, and adding 0.5 gives 16.
                int b = (int) ((originalPixel & 0xff) / FULLCONVERSION + 0.5);
                int g = (int) ((originalPixel >> 8 & 0xff) / FULLCONVERSION + 0.5);
                int r = (int) ((originalPixel >> 16 & 0xff) / FULLCONVERSION + 0.5);
                // Blue goes to bits 0-4, green to 5-9 and red to 10-14, and bit 15 stays 0.
                // Example: pure red 255 gives r = 31 and pixel 0x7C00, written as 0x00, 0x7C.
                int pixel = FIVEBITMASKA & b | ((FIVEBITMASKA & (g)) << 5) | ((FIVEBITMASKA & r) << 10);
                byteRowBuffer[byteRowNumX++] = (byte) (pixel & 0xff);
                byteRowBuffer[byteRowNumX++] = (byte) ((pixel & 0xff00) >> 8);
            }
        }
    }
}
