/*
 * Doubles a component's byte plane across while blending pairs of input lines at 3:1. upsample
 * pairs the first line with itself and each later line with the one before it. For each pair,
 * upsampleRowPair writes into the output through a one-element holder array. The finished array
 * then replaces the plane in the buffer.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

import com.belvovio.watermark.internal.jpeg.sampling.Upsampler;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;

class FancyTwoRowUpsampler implements Upsampler {
    private final ScanComponent component;
    private final int componentIndex;

    public FancyTwoRowUpsampler(ScanComponent component, int componentIndex) {
        this.component = component;
        this.componentIndex = componentIndex;
    }

    @Override
    public void upsample(byte[][][] buffer) {
        int outputBpl = component.blockX * 8 * 2;
        // Lines are counted at the doubled stride, and that count bounds the output lines.
        int imageHeight = buffer[0][componentIndex].length / outputBpl;

        byte[] outputData = new byte[outputBpl * imageHeight];

        int inputLine = 0;
        int outputLine = 0;

        // single-element holder through which the helper writes the output buffer
        byte[][] outputBuffer = {outputData};
        // The first line is paired with itself, so the top output has no outside line blended in.
        upsampleRowPair(buffer[0], inputLine, inputLine, outputBpl, outputBuffer, outputLine);
        outputData = outputBuffer[0];

        inputLine++;
        // Each input line yields two output lines.
        outputLine += 2;
        while (outputLine < imageHeight) {
            outputBuffer[0] = outputData;
            upsampleRowPair(buffer[0], inputLine, inputLine - 1, outputBpl, outputBuffer, outputLine);
            outputData = outputBuffer[0];
            outputLine += 2;
            inputLine++;
        }

        buffer[0][componentIndex] = outputData;
    }

    /**
     * Writes through inputData[0] starting at line outputLine. Both input lines are read at the
     * stride outputBpl.
     */
    private void upsampleRowPair(byte[][] buffer, int inputLine, int nextLine, int outputBpl, byte[][] inputData, int outputLine) {

        // inIndex is reset for each j, so both passes read the same input and write identical
        // consecutive output lines.
        for (int j = 0; j < 2; j++) {
            int inIndex = 0;
            int outIndex = 0;

            // The line inputLine is weighted 3 and nextLine 1, giving values from 0 to 1020.
            int lastValue = 3 * (buffer[componentIndex][inputLine * outputBpl + inIndex] & 0xFF) + (buffer[componentIndex][nextLine * outputBpl + inIndex] & 0xFF);
            int value = 3 * (buffer[componentIndex][inputLine * outputBpl + inIndex] & 0xFF) + (buffer[componentIndex][nextLine * outputBpl + inIndex] & 0xFF);
            inIndex++;

            int nextValue = lastValue;

            inputData[0][outputBpl * outputLine + outIndex++] = (byte) ((value * 4 + 8) >> 4);
            inputData[0][outputBpl * outputLine + outIndex++] = (byte) ((value * 3 + nextValue + 7) >> 4);

            lastValue = value;
            value = nextValue;

            // Covers samples 1 to blockX*8-2. The final two outputs come from the last value.
            for (int k = 1; k < component.blockX * 8 - 1; k++) {
                nextValue = (3 * (buffer[componentIndex][inputLine * outputBpl + inIndex] & 0xFF) + (buffer[componentIndex][nextLine * outputBpl + inIndex] & 0xFF));
                inIndex++;

                inputData[0][outputBpl * outputLine + outIndex++] = (byte) ((3 * value + lastValue + 8) >> 4);
                inputData[0][outputBpl * outputLine + outIndex++] = (byte) ((3 * value + nextValue + 7) >> 4);

                lastValue = value;
                value = nextValue;
            }

            // The last two outputs come from the final value alone, with biases of 8 and 7.
            inputData[0][outputBpl * outputLine + outIndex++] = (byte) ((value * 3 + lastValue + 8) >> 4);
            inputData[0][outputBpl * outputLine + outIndex++] = (byte) ((value * 4 + 7) >> 4);

            // Moves the write position so the second pass fills the next line.
            outputLine++;
        }
    }
}
