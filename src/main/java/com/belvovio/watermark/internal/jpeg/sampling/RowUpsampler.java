/*
 * Doubles one component plane horizontally by writing each sample twice. The new plane replaces
 * data[0][index].
 */
package com.belvovio.watermark.internal.jpeg.sampling;

import com.belvovio.watermark.internal.c.a.s.internal.jpeg.PixelInfo;

public class RowUpsampler implements Upsampler {
    private final PixelInfo component;
    private final int index;

    public RowUpsampler(PixelInfo component, int index)
    {
        this.component = component;
        this.index = index;
    }

    @Override
    public void upsample(byte[][][] data)
    {
        int sampleHRange = component.sampleCount;
        // The stride is a full output row of sampleCount*16 bytes, but only the first
        // sampleCount*8 bytes of each input row are read.
        int inStride = sampleHRange * 8 * 2;
        int outStride = sampleHRange * 8 * 2;
        int inLines = data[0][index].length / outStride;
        byte[] out = new byte[outStride * inLines];
        int hBackwards = sampleHRange * 8;
        int oT = 0, iT = 0;
        for (int i = 0; i < inLines; i++)
        {
            int no = 0;
            // With sampleCount 2, 16 input bytes fill a 32-byte output row.
            for (int n = 0; n < hBackwards; n++)
            {
                byte next  = data[0][index][oT * inStride + n];
                out[iT * inStride + no] = next;
                no++;
                out[iT * inStride + no] = next;
                no++;
            }

            iT++;
            oT++;
        }

        data[0][index] = out;
    }
}
