/*
 * Doubles a component's byte plane across by writing every sample twice. It works line by line
 * into a new array, which then replaces the plane in the buffer.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

import com.belvovio.watermark.internal.jpeg.sampling.Upsampler;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;

public class NearestHorizontalUpsampler implements Upsampler {


    private ScanComponent component = null;
    private int componentIndex = 0;

    public NearestHorizontalUpsampler(ScanComponent component, int componentIndex) {
        this.component = component;
        this.componentIndex = componentIndex;
    }

    @Override
    public void upsample(byte[][][] buffer) {
        int outputBpl = this.component.blockX * 8 * 2;
        // Lines are counted at the doubled stride, and each input line gives one output line.
        int imageHeight = buffer[0][this.componentIndex].length / outputBpl;

        byte outputData[] = new byte[outputBpl * imageHeight];

        int inRowIndex = 0;
        int outRowIndex = 0;
        while (outRowIndex < imageHeight) {
            int outIndex = 0;
            // Only the first blockX*8 samples of each row are read, and they fill the whole
            // blockX*8*2-byte output row.
            for (int i = 0; i < this.component.blockX * 8; i++) {

                // Input lines are addressed at the output stride outputBpl.
                byte data = buffer[0][this.componentIndex][inRowIndex * outputBpl + i];

                // Samples 10 and 20 become 10, 10, 20 and 20.
                outputData[outRowIndex * outputBpl + outIndex] = data;
                outputData[outRowIndex * outputBpl + outIndex + 1] = data;

                outIndex += 2;
            }
            outRowIndex++;
            inRowIndex++;
        }

        buffer[0][this.componentIndex] = outputData;
    }

}
