/*
 * Halves each row of a short array by averaging adjacent pairs into new arrays, leaving the input
 * unchanged. An odd trailing sample is dropped, so a row of 5 yields 2.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

class HorizontalDownsampler implements Transform {

    @Override
    public short[][] transform(short[][] input) {
        short[][] result = new short[input.length][];

        for (int x = 0; x < input.length; x++) {
            result[x] = new short[input[x].length / 2];
            // alternating rounding bias, so rounding errors do not accumulate in one direction
            int bias = 0;
            for (int i = 0; i < result[x].length; i++) {
                // With pairs (3,4) and (3,4), the first gives 7>>1 = 3 and the second gives 8>>1 =
                // 4.
                result[x][i] = (short) ((input[x][2 * i] + input[x][2 * i + 1] + bias) >> 1);
                bias = bias ^ 1;
            }
        }

        return result;
    }
}
