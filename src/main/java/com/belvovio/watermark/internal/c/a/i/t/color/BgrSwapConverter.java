/*
 * Reverses the byte order of each three-byte pixel, so the first and third bytes trade places and
 * the middle byte stays put. It reads either interleaved rows (convertRows) or three separate
 * planes (convertPlanar). Both paths move the source by a row stride and the destination by
 * outputRowStride, so either side may carry padding at row ends.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/// <summary>
/// BGR swap converter.
/// </summary>
public class BgrSwapConverter extends PixelConverter {

    @Override
    protected void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride) {
        // rowStride is the inherited byte distance between source rows; if it is less than 3 ×
        // firstRow, consecutive rows overlap.
        int rowLength = this.rowStride;

        for (int y = 0; y < height; y++) {
            int srcRow = srcOffset + rowLength * y;

            int outIndex = outputOffset + (y * outputRowStride);
            int inIndex = srcRow;

            // firstRow acts as the pixel count of a row, and each pixel reads and writes exactly
            // three bytes, so a 4-pixel row covers 12 bytes on each side.
            for (int x = 0; x < firstRow; x++) {
                byte bValue = input[inIndex++];
                byte gValue = input[inIndex++];
                byte rValue = input[inIndex++];

                output[outIndex++] = rValue;
                output[outIndex++] = gValue;
                output[outIndex++] = bValue;
            }
        }
    }

    protected void convertPlanar(Rectangle2 rect, byte[][] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride, int inputRowStride) {
        int srcIdx = srcOffset;
        int dstIdx = outputOffset;

        for (int y = 0; y < height; y++) {
            int dstIdx2 = dstIdx;

            // x runs over the absolute columns of rect, so planes are read at srcIdx + x while
            // output starts at dstIdx; a rect spanning columns 10 to 13 reads plane positions 10
            // to 12 and writes 9 bytes.
            for (int x = rect.getLeft(); x < rect.getRight(); x++) {
                int srcIdx2 = srcIdx + x;

                // Plane 2 is written first and plane 0 last, the same reversal that convertRows
                // applies.
                output[dstIdx2++] = input[2][srcIdx2];
                output[dstIdx2++] = input[1][srcIdx2];
                output[dstIdx2++] = input[0][srcIdx2];
            }

            srcIdx += inputRowStride;
            dstIdx += outputRowStride;
        }
    }
}
