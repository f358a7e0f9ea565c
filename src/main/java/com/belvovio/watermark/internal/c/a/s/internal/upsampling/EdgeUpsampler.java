/*
 * Doubles one component plane in both directions with 3:1 weighted blends and replaces
 * data[0][index] with the result. Each output row first mixes an input row with its nearer
 * neighbouring row. Each output pixel then mixes that blend with the nearer horizontal blend, so
 * the weights sum to 16 before the shift by 4.
 */
package com.belvovio.watermark.internal.c.a.s.internal.upsampling;

import com.belvovio.watermark.internal.c.a.s.internal.jpeg.PixelInfo;
import com.belvovio.watermark.internal.jpeg.sampling.Upsampler;

public class EdgeUpsampler implements Upsampler {
    private final PixelInfo block;
    private final int index;

    public EdgeUpsampler(PixelInfo block, int index) {
        this.block = block;
        this.index = index;
    }

    @Override
    public void upsample(byte[][][] data) {
        byte[] upsampled;

        // width is the output row length, twice the sampleCount * 8 input samples read per row.
        // Input rows are read with this same stride, and height counts whole rows of that stride
        // in the plane.
        int width = block.sampleCount * 8 * 2;
        int height = (data[0][index].length) / width;

        int row = 0;
        int y = 0;
        upsampled = new byte[width * height];
        // Only input rows 0 to height / 2 - 1 are read, each giving two output rows, so an even
        // height is needed.
        while (y < height) {
            // Each input row yields two output rows, blended with the row above and then the row below
            for (int yIn = 0; yIn < 2; yIn++) {
                int offset1 = 0;
                int offset2 = 0;
                int xIn = 0;
                int current = row;
                int neighbour;
                if (yIn == 0) {
                    // At the top and bottom input rows the neighbour is the row itself, so edge
                    // rows are never blended with rows outside the plane.
                    neighbour = row == 0 ? row : row - 1;
                } else {
                    neighbour = row == height / 2 - 1 ? row : row + 1;
                }
                // Example: a current sample of 100 and a neighbour of 60 give 360. On a uniform
                // row the first output is (1440 + 8) >> 4 = 90, and the second is (1080 + 360 + 7)
                // >> 4 = 90, three quarters of 100 plus a quarter of 60.
                int x1 = sample(data, width, current, offset1++) * 3 + sample(data, width, neighbour, offset2++);
                int x2 = sample(data, width, current, offset1++) * 3 + sample(data, width, neighbour, offset2++);

                // The first and last outputs of a row weight the edge blend by 4, repeating it in
                // place of the missing outer neighbour.
                upsampled[width * y + xIn] = (byte) ((x1 * 4 + 8) >> 4);
                xIn = xIn + 1;
                // The rounding bias alternates between 8 and 7 for the left and right output of
                // each input column.
                upsampled[width * y + xIn] = (byte) ((x1 * 3 + x2 + 7) >> 4);
                xIn = xIn + 1;

                int x0 = x1;
                x1 = x2;
                // Two input columns are read before this loop and sampleCount * 8 - 2 inside it,
                // so each row reads sampleCount * 8 samples and writes exactly width bytes.
                for (int i = block.sampleCount * 8 - 2; i > 0; i--) {
                    x2 = sample(data, width, current, offset1++) * 3 + sample(data, width, neighbour, offset2++);
                    upsampled[width * y + xIn] = (byte) ((x1 * 3 + x0 + 8) >> 4);
                    xIn = xIn + 1;
                    upsampled[width * y + xIn] = (byte) ((x1 * 3 + x2 + 7) >> 4);
                    xIn = xIn + 1;
                    x0 = x1;
                    x1 = x2;
                }

                upsampled[width * y + xIn] = (byte) ((x1 * 3 + x0 + 8) >> 4);
                xIn = xIn + 1;
                upsampled[width * y + xIn] = (byte) ((x1 * 4 + 7) >> 4);
                xIn = xIn + 1;

                y = y + 1;
            }

            row++;
        }

        data[0][index] = upsampled;
    }

    private int sample(byte[][][] data, int width, int row, int column) {
        // Masking with 0xFF reads the stored byte as an unsigned value from 0 to 255.
        return (data[0][index][width * row + column]) & 0xFF;
    }
}
