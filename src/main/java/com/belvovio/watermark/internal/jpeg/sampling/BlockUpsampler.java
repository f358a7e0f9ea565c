/*
 * Expands one component plane, data[0][index], in place. Each sample of an input row is repeated
 * packedHigh times across the output row, and when the vertical factor exceeds one that row is
 * copied down into the following rows.
 */
package com.belvovio.watermark.internal.jpeg.sampling;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.PixelInfo;

public class BlockUpsampler implements Upsampler {
    private final PixelInfo component;
    private final int index;
    private final int width;
    private final int height;

    public BlockUpsampler(PixelInfo component, int index, int width, int height)
    {
        this.component = component;
        this.index = index;
        this.width = width;
        this.height = height;
    }

    @Override
    public void upsample(byte[][][] data)
    {
        // The factors come from the frame size over the component's packed factors; for example,
        // width 2 with packedHigh 1 gives upH 2.
        int upH = width / (component.getPackedHigh() & 0x000000FF);
        int upV = height / (component.getPackedLow() & 0x000000FF);
        int sampleHRange = component.sampleCount;
        int inStride = sampleHRange * upH * 8;
        int outStride = sampleHRange * upH * 8;
        // The row count is taken from the output stride, and only the first sampleCount*8 bytes of
        // each input row are read.
        int inLines = data[0][index].length / outStride;
        byte[] out = new byte[outStride * inLines];
        int hBackwards = sampleHRange * 8;
        int oT = 0;
        for (int iT = 0; iT < inLines; iT++)
        {
            int no = 0;
            for (int n = 0; n < hBackwards; n++)
            {
                byte next = data[0][index][oT * inStride + n];
                // Each input byte is written packedHigh times in a row.
                for (int j = (component.getPackedHigh() & 0x000000FF); j > 0; j--)
                {
                    out[iT * inStride + no] = next;
                    no++;
                }
            }

            if (upV > 1)
            {
                // each copied row also advances the output row counter
                for (int v = 1; v < height; v++)
                {
					ArrayCopier.copy(out, iT * inStride, out, (iT + 1) * inStride, hBackwards * (component.getPackedHigh() & 0x000000FF));
					iT++;
                }
            }
            oT++;
        }

        data[0][index] = out;
    }
}
