/*
 * Enlarges one component's byte plane by repeating samples, for sampling ratios other than the 2:1
 * cases. upsample widens each input row by writing each sample hFactor times. When the vertical
 * ratio exceeds 1 it copies that widened row into following row slots. It then puts the new array
 * into data[0][componentIndex] in place of the old plane.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

import com.belvovio.watermark.internal.jpeg.sampling.Upsampler;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;

class BoxUpsampler implements Upsampler {

    private ScanComponent component = null;
    private int componentIndex = 0;
    private int width = 0;
    private int height = 0;

    public BoxUpsampler(ScanComponent component, int componentIndex, int width, int height) {
        this.component = component;
        this.componentIndex = componentIndex;
        this.width = width;
        this.height = height;
    }

    @Override
    public void upsample(byte[][][] data) {
        // The ratios of the stored width and height to this component's factors, which are read as
        // unsigned bytes. A width of 4 and an hFactor of 1 give an hUps of 4.
        int hUps = this.width / (this.component.getHFactor() & 0xFF);
        int vUps = this.height / (this.component.getVFactor() & 0xFF);

        int inputRowPosition = 0;
        // The output row stride equals the output block size, hUps*blockX*8 bytes.
        int outRowOffset = hUps * this.component.blockX * 8;
        int outputBlockSize = hUps * this.component.blockX * 8;
        // Integer division, so trailing input bytes shorter than one output row are not copied.
        int inputBlockCount = data[0][this.componentIndex].length / outputBlockSize;

        byte[] outputData = new byte[outputBlockSize * inputBlockCount];

        for (int blockCount = 0; blockCount < inputBlockCount; blockCount++) {
            int outBlockRowPosition = 0;
            for (int inputBlockRowPosition = 0; inputBlockRowPosition < this.component.blockX * 8; inputBlockRowPosition++) {
                // Input rows are addressed with the output stride outRowOffset.
                byte curVal = data[0][this.componentIndex][inputRowPosition * outRowOffset + inputBlockRowPosition];

                // Each input sample is written hFactor times in a row.
                for (int i = component.getHFactor() & 0xFF; i > 0; i--) {
                    outputData[blockCount * outRowOffset + outBlockRowPosition] = curVal;
                    outBlockRowPosition++;
                }
            }

            // repeat the widened row for the vertical factor
            if (vUps > 1) {
                // Copies the row just built forward height-1 times and advances blockCount each
                // time, so the outer loop moves past the rows filled here.
                for (int i = 1; i < this.height; i++) {
                    ArrayCopier.copy(outputData, blockCount * outRowOffset, outputData, (blockCount + 1) * outRowOffset, this.component.blockX * 8 * (component.getHFactor() & 0xFF));
                    blockCount++;
                }
            }

            inputRowPosition++;
        }

        // Callers must read the plane from the buffer again after this call.
        data[0][this.componentIndex] = outputData;
    }
}
