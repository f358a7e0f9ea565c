/*
 * Interpolates each input sample into two outputs, weighted 3:1 toward itself and its left or
 * right neighbour. The first and last samples of a line are copied through unchanged. For each
 * line y it processes rowCount lines starting at y, reading and writing at the same offset.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

import com.belvovio.watermark.internal.jpeg.sampling.Upsampler;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.util.TypeHelper;

public class FancyUpsampler implements Upsampler {
    private final ScanComponent component;
    private final int componentIndex;
    private final int rowCount;

    public FancyUpsampler(ScanComponent component, int componentIndex, int rowCount) {
        this.component = component;
        this.componentIndex = componentIndex;
        this.rowCount = rowCount;
    }

    /**
     * Doubles the width of buffer[0][componentIndex] and replaces it with a new array. outputBpl
     * is the doubled row stride, blockX*8*2 bytes.
     */
    @Override
    public void upsample(byte[][][] buffer) {
        int outputBpl = component.blockX * 8 * 2;
        // Lines are counted at the doubled stride.
        int singleHeight = buffer[0][componentIndex].length / outputBpl;


        byte inputData[] = buffer[0][componentIndex];
        byte outputData[] = new byte[outputBpl * singleHeight];

        int outputIndex = 0;
        for (int y = 0; y < singleHeight; y++) {
            for (int row = 0; row < rowCount; row++) {
                // Input and output share the offset (y+row)*outputBpl. When rowCount is above 1,
                // passes for neighbouring y write some lines again from the same input.
                int inNdx = (y + row) * outputBpl;
                int outNdx = inNdx;

                // Samples are read through TypeHelper.toUnsigned, so they stay non-negative.
                int cs = TypeHelper.toUnsigned(inputData[inNdx++], 6);

                outputData[outNdx++] = (byte) (cs);
                // With samples 100 and 104 the second output is (300+104+2)>>2, which is 101.
                outputData[outNdx++] = (byte) ((cs * 3 + TypeHelper.toUnsigned(inputData[inNdx], 6) + 2) >> 2);

                // each inner sample is weighted 3:1 with its left and right neighbours
                for (int i = component.getBlocksPerLine() - 2; i > 0; i--) {
                    cs = TypeHelper.toUnsigned(inputData[inNdx++], 6) * 3;
                    // inNdx has already moved past the current sample, so inNdx-2 is the left
                    // neighbour and inNdx is the right one. The left output uses a bias of 1 and
                    // the right a bias of 2.
                    outputData[outNdx++] = (byte) ((cs + TypeHelper.toUnsigned(inputData[inNdx - 2], 6) + 1) >> 2);
                    outputData[outNdx++] = (byte) ((cs + TypeHelper.toUnsigned(inputData[inNdx], 6) + 2) >> 2);
                }

                cs = TypeHelper.toUnsigned(inputData[inNdx], 6);
                // The last sample is weighted 3 against the one before it.
                outputData[outNdx++] = (byte) ((cs * 3 + +TypeHelper.toUnsigned(inputData[inNdx - 1], 6) + 1) >> 2);
                outputData[outNdx] = (byte) (cs);
            }
        }

        buffer[0][componentIndex] = outputData;
    }
}
