/*
 * Packs ARGB pixels into 1-bit rows. getWrappedAlphaStream().getNearestColorIndex maps each pixel
 * to a palette index, and only its low bit is kept. Bits are set most significant first into
 * bytes, and rows start row * rowInfo.stride bytes apart. Only the first byte of each row begins
 * at rowInfo.bitOffset.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.tools.writers;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.drawing.graphics.core.bmp.LowBitDepthDecoder;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.RowInfo;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class Bit1Writer extends LowBitDepthDecoder {

    /**
     * Initializes a new instance of the Bit1Writer class.
     *
     * @param header            Bitmap header
     * @param stream            The bitmap stream
     * @param palette           The bitmap palette
     */
    public Bit1Writer(BmpHeader header, Stream stream, Palette palette) {
        super(header, stream, palette);
    }

    @Override
    protected void packRow(byte[] byteRowBuffer, int[] rowPixels, Rectangle2 boundsToWrite, RowInfo rowInfo) {
        int height = boundsToWrite.getHeight();
        int width = boundsToWrite.getWidth();
        for (int row = 0; row < height; row++) {
            int rowNum = row * width;
            int byteRowNumX = row * rowInfo.stride;

            // x1 is the next bit position in the current byte, counted from the most significant
            // bit.
            int x1 = rowInfo.bitOffset;

            int curWriteCount = width;
            while (curWriteCount > 0) {
                // Writes as many bits as fit in the current byte. Example: bitOffset 5 and width
                // 10 put 3 bits in the first byte and 7 in the next.
                int bWrite = MathUtil.min(curWriteCount, 8 - x1);
                // The byte is read before bits are ORed in, so bits outside the written range keep
                // their prior values. Bits already set stay set.
                byte curByte = byteRowBuffer[byteRowNumX];
                for (int i = 0; i < bWrite; i++) {
                    curByte |= (byte)((getWrappedAlphaStream().getNearestColorIndex(rowPixels[rowNum++]) & 1) << (7 - x1));
                    x1++;
                }
                curWriteCount -= bWrite;
                byteRowBuffer[byteRowNumX++] = curByte;
                x1 = 0;
            }
        }
    }
}
