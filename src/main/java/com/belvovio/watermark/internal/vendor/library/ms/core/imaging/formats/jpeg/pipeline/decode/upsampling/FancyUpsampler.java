/*
 * Doubles one channel's sample plane in both directions with a triangle filter and replaces
 * data[0][channel] with the result. Each input row yields two output rows, each blending the row
 * with its upper or lower neighbour at weights 3 and 1, and each input column yields two output
 * pixels that blend the column sums the same way. Input and output rows share one stride, and
 * sample reads the stored bytes as unsigned.
 */
package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.pipeline.decode.upsampling;

import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.Component;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.sampling.FieldEndNode;

public class FancyUpsampler implements FieldEndNode {
    private final Component component;
    private final int channel;

    public FancyUpsampler(Component component, int channel) {
        this.component = component;
        this.channel = channel;
    }

    @Override
    public void upsample(byte[][][] data) {
        int member1, member2;
        byte member3;
        int inrow, outrow;
        int tmpInt1;
        int i;
        int outptr, inptr, nextptr, indata_ptr, outdata_ptr;
        int thiscolsum, lastcolsum, nextcolsum;
        // widthsm3 is the output row width, twice the WidthInBlocks * 8 input columns read per
        // row; row, the number of output rows, comes from the input length.
        int widthsm3 = component.WidthInBlocks * 8 * 2;
        int row = (data[0][channel].length / (widthsm3));
        byte[] result = new byte[widthsm3 * row];

        // inrow advances once per pair of output rows, so only the first row / 2 input rows are
        // read; outdata_ptr counts output rows alongside outrow.
        for (indata_ptr = outdata_ptr = 0, inrow = outrow = 0; outrow < row; inrow++) {
            for (i = 0; i < 2; i++, outrow++) {
                outptr = 0;
                inptr = 0;
                nextptr = 0;
                // the neighbouring input row is the one above for the first output row, below for the second
                if (i == 0) {
                    member1 = inrow;
                    // The top row's upper neighbour and the last input row's lower neighbour are
                    // the rows themselves, which replicates the edges.
                    member2 = (inrow == 0) ? inrow : inrow - 1;
                } else {
                    member1 = inrow;
                    member2 = (inrow == (row / 2) - 1) ? inrow : inrow + 1;
                }

                // Special case for first column
                thiscolsum = sample(data, widthsm3, member1, inptr++) * 3 + sample(data, widthsm3, member2, nextptr++);
                nextcolsum = sample(data, widthsm3, member1, inptr++) * 3 + sample(data, widthsm3, member2, nextptr++);
                member3 = (byte) (((thiscolsum * 4) + 8) >> 4);
                result[widthsm3 * outdata_ptr + outptr++] = (byte) member3;

                member3 = (byte) (((thiscolsum * 3) + nextcolsum + 7) >> 4);
                result[widthsm3 * outdata_ptr + outptr++] = (byte) member3;

                lastcolsum = thiscolsum;
                thiscolsum = nextcolsum;

                for (tmpInt1 = component.WidthInBlocks * 8 - 2; tmpInt1 > 0; tmpInt1--) {
                    /* General case: 3/4 * nearer pixel + 1/4 * further pixel in each */
                    /* dimension, thus 9/16, 3/16, 3/16, 1/16 overall */

                    nextcolsum = sample(data, widthsm3, member1, inptr++) * 3 + sample(data, widthsm3, member2, nextptr++);
                    // Biases 8 and 7 alternate between the left and right output pixel: a blended
                    // total of 1608 (thiscolsum 400, neighbour 408) gives 101 on the left and 100
                    // on the right. Totals never exceed 4 * 1020 + 8, so after >> 4 each value
                    // fits 0..255.
                    member3 = (byte) ((thiscolsum * 3 + lastcolsum + 8) >> 4);
                    result[widthsm3 * outdata_ptr + outptr++] = (byte) member3;

                    member3 = (byte) ((thiscolsum * 3 + nextcolsum + 7) >> 4);
                    result[widthsm3 * outdata_ptr + outptr++] = (byte) member3;

                    lastcolsum = thiscolsum;
                    thiscolsum = nextcolsum;
                }

                // Special case for last column
                member3 = (byte) ((thiscolsum * 3 + lastcolsum + 8) >> 4);
                result[widthsm3 * outdata_ptr + outptr++] = (byte) member3;

                member3 = (byte) ((thiscolsum * 4 + 7) >> 4);
                result[widthsm3 * outdata_ptr + outptr++] = (byte) member3;

                outdata_ptr++;
            }
        }

        data[0][channel] = result;
    }

    private int sample(byte[][][] data, int width, int row, int column) {
        return data[0][channel][width * row + column] & 0xFF;
    }
}
