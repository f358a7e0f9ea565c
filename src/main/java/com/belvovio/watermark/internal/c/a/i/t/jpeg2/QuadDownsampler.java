/*
 * Halves a short array in both directions by averaging each 2x2 block with truncation, into new
 * arrays. Both the row count and the length of each result row are derived from input.length/2.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

class QuadDownsampler implements Transform {

    @Override
    public short[][] transform(short[][] input) {
        short[][] result = new short[input.length / 2][];

        for (int row = 0, x = 0; x < (input.length / 2); x++, row += 2) {
            result[x] = new short[input.length / 2];
            for (int column = 0, i = 0; i < (input.length / 2); i++, column += 2) {
                // The four samples are summed and shifted right by 2, so 10, 11, 12 and 13 give
                // 11.
                result[x][i] = (short) ((input[row][column] + input[row][column + 1] + input[row + 1][column] + input[row + 1][column + 1]) >> 2);
            }
        }

        return result;
    }
}
