/*
 * Expands a packed subsampled strip whose pixels carry extra samples into interleaved output with
 * 3 + extraSamples bytes per pixel. Each packed block holds its luma bytes, then Cb and Cr, then
 * one plane of subsampleHoriz * subsampleVert bytes for each extra sample, all in the same
 * in-block pixel order. Each pixel gets its own luma and extra values plus the block's shared Cb
 * and Cr.
 */
package com.belvovio.watermark.internal.c.a.i.t.subsample;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.TypeHelper;

public class YCbCrSubsampleExtraDecoder extends YCbCrSubsampleBase implements SubsampleDecoder {

    public YCbCrSubsampleExtraDecoder(TiffOptions options, int width, int height) {
        super(options, width, height);
    }

    @Override
    public byte[] decode(byte[] data) {
        if (data == null) {
            throw new ArgumentException("data");
        }

        long totalSize = getTotalSize();
        if (data.length < totalSize) {
            throw new ImageFormatException(ErrorCodes.format("Invalid data buffer lenght {0}. Must be at least {1}",
                    new Object[]{TypeHelper.toText(data.length), Long.toString(totalSize)}));
        }

        int nBands = 3 + this.extraSamples;
        int subsampleSize = subsampleHoriz * subsampleVert;
        int offset = 0;
        byte[] componentData = new byte[nBands * this.width * this.height];
        int cbOffset = subsampleSize;
        int crOffset = cbOffset + 1;
        for (int row = 0; row < blockRows; row++) {
            for (int col = 0; col < blocksPerRow; col++) {
                // Read before the pixel loop, while offset still marks the block start.
                byte cb = data[offset + cbOffset];
                byte cr = data[offset + crOffset];
                for (int y = 0; y < subsampleVert; y++) {
                    for (int x = 0; x < subsampleHoriz; x++) {
                        int j = subsampleHoriz * col + x;
                        int i = subsampleVert * row + y;

                        int pixelOffset = nBands * (j + i * this.width);

                        componentData[pixelOffset] = data[offset];
                        componentData[pixelOffset + 1] = cb;
                        componentData[pixelOffset + 2] = cr;

                        for (int k = 0; k < this.extraSamples; k++) {
                            // offset equals block start plus the pixel's index p within the block,
                            // so this reads block start + subsampleSize + 2 + k * subsampleSize +
                            // p. With 2x2 factors and one extra sample, pixel 1 reads byte 1 + 4 +
                            // 2 = 7 of its block.
                            componentData[pixelOffset + 3 + k] = data[offset + (k + 1) * subsampleSize + 2];
                        }

                        // Only the luma position advances per pixel; the chroma and extra-sample
                        // positions are derived from it.
                        offset++;
                    }
                }
                // After the luma loop offset is at block start + subsampleSize, so this skip lands
                // on the next block's start.
                offset += this.extraSamples * subsampleSize + 2;
            }
        }
        return componentData;
    }

    @Override
    public int getEncodedSize() {
        // With 2x2 factors and one extra sample: 4 * 2 + 2 = 10 bytes per block.
        return subsampleHoriz * subsampleVert * (1 + extraSamples) + 2;
    }

    @Override
    public long getTotalSize() {
        return (long) blocksPerRow * blockRows * this.getEncodedSize();
    }
}
