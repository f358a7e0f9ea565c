/*
 * Upsamples a component's byte plane by blending each line with a neighbouring line at 3:1 and
 * then interpolating across, into a new plane of blockX*8*2 bytes per line. For each input line it
 * runs passes until the output line count reaches twice that input line plus one. Each pass writes
 * rowCount lines from line cp and advances cp. The result then replaces the plane in the buffer.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

import com.belvovio.watermark.internal.jpeg.sampling.Upsampler;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;

public class FancyHorizontalUpsampler implements Upsampler {
    private final ScanComponent component;
    private final int componentIndex;
    private final int rowCount;

    public FancyHorizontalUpsampler(ScanComponent component, int componentIndex, int rowCount) {
        this.component = component;
        this.componentIndex = componentIndex;
        this.rowCount = rowCount;
    }

    @Override
    public void upsample(byte[][][] buffer) {
        int outputBpl = component.blockX * 8 * 2;
        // Lines are counted at the doubled stride, and that count is both the output size and the
        // loop bound.
        int imageHeight = buffer[0][componentIndex].length / outputBpl;

        byte[] inputData = buffer[0][componentIndex];
        byte[] outputData = new byte[outputBpl * imageHeight];

        int inputLine = 0;
        int outputLine = 0;

        while (outputLine < imageHeight) {

            int cp = inputLine;

            // For inputLine 0 this allows one pass. For inputLine 1 it repeats until outputLine
            // reaches 3, and each pass adds rowCount lines.
            while (outputLine < ((inputLine * 2) + 1)) {
                for (int row = 0; row < rowCount; row++) {

                    // the first row blends with the line above, the others with the line below
                    int inIndex = cp * outputBpl;
                    // The first row of a pass blends with the line above, and later rows blend
                    // with the line below.
                    int inNeighbourIndex = (row == 0) ? (cp - 1) * outputBpl :
                            (cp + 1) * outputBpl;

                    int index = (inNeighbourIndex < 0) ? 0 : inNeighbourIndex;

                    int outIndex = (outputLine++) * outputBpl;

                    // The current line is weighted 3 and the neighbour 1, so each value lies
                    // between 0 and 1020.
                    int value = (inputData[inIndex++] & 0xFF) * 3 + (inputData[index++] & 0xFF);
                    int nextValue = (inputData[inIndex++] & 0xFF) * 3 + (inputData[index++] & 0xFF);


                    // The left edge scales value by 4 and divides by 16 with a bias of 8. If both
                    // lines hold 100, value is 400 and (1600+8)>>4 gives 100.
                    outputData[outIndex++] = (byte) ((value * 4 + 8) >> 4);
                    // Inner outputs weight the current column 3 and its neighbour 1. The left
                    // output uses a bias of 8 and the right a bias of 7, so rounding does not
                    // always go one way.
                    outputData[outIndex++] = (byte) ((value * 3 + nextValue + 7) >> 4);

                    int lastValue = value;
                    value = nextValue;
                    // Runs blocksPerLine-2 times, covering the columns between the first two and
                    // the last.
                    for (int i = component.getBlocksPerLine() - 2; i > 0; i--) {
                        nextValue = (inputData[inIndex++] & 0xFF) * 3 + (inputData[index++] & 0xFF);
                        outputData[outIndex++] = (byte) ((value * 3 + lastValue + 8) >> 4);
                        outputData[outIndex++] = (byte) ((value * 3 + nextValue + 7) >> 4);

                        lastValue = value;
                        value = nextValue;
                    }

                    outputData[outIndex++] = (byte) ((value * 3 + lastValue + 8) >> 4);
                    // The right edge uses only the final value, with a bias of 7.
                    outputData[outIndex] = (byte) ((value * 4 + 7) >> 4);
                }
                cp++;
            }

            inputLine++;
        }

        buffer[0][componentIndex] = outputData;
    }
}
