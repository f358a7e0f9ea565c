/*
 * Halves the data both ways by averaging each 2 by 2 block; every output row has as many entries
 * as half the input row count, so the input is treated as square.
 */
package com.belvovio.watermark.internal.jpeg.sampling;

class QuadDownsampler implements Downsampler {
    @Override
    public short[][] downsample(short[][] data) {
        short[][] ret = new short[data.length / 2][];
        int y = 0;

        for (int t = 0; t < data.length / 2; t++) {
            ret[t] = new short[data.length / 2];
            int x = 0;

            for (int i = 0; i < data.length / 2; i++) {
                // 4, 5, 6 and 7 sum to 22, which shifted right by two gives 5.
                ret[t][i] = (short) ((data[y][x] + data[y][x + 1] + data[y + 1][x] + data[y + 1][x + 1]) >> 2);
                x += 2;
            }
            y += 2;
        }

        return ret;
    }
}
