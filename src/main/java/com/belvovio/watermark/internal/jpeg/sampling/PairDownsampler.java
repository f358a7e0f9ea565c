/*
 * Halves each row horizontally by averaging neighbouring sample pairs, with an alternating
 * rounding bias so that rounding does not drift one way.
 */
package com.belvovio.watermark.internal.jpeg.sampling;

class PairDownsampler implements Downsampler {
    @Override
    public short[][] downsample(short[][] data) {
        short[][] ret = new short[data.length][];

        for (int i = 0; i < data.length; i++) {
            ret[i] = new short[data[i].length / 2];
            int sign = 0;

            for (int n = 0; n < ret[i].length; n += 2) {
                // The bias toggles between 0 and 1, so 10 and 13 give 11 on one step and 12 on the
                // next.
                ret[i][n] = (short) ((data[i][n] + data[i][n + 1] + sign) >> 1);
                sign ^= 1;
            }
        }

        return ret;
    }
}
