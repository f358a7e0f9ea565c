/*
 * Packs interleaved pixels of 3 + extraSamples bytes into the block layout
 * YCbCrSubsampleExtraDecoder reads. For each block it writes the luma bytes, the averaged Cb and
 * Cr, and one plane per extra sample, all in row-major order within the block. Chroma is averaged
 * exactly as in YCbCrSubsampleEncoder, but with a pixel stride of nBands.
 */
package com.belvovio.watermark.internal.c.a.i.t.subsample;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.TypeHelper;

public class YCbCrSubsampleExtraEncoder extends YCbCrSubsampleBase implements SubsampleEncoder {

    public YCbCrSubsampleExtraEncoder(TiffOptions options, int width, int height) {
        super(options, width, height);
    }

    @Override
    public byte[] encode(byte[] data) {
        int nBands = 3 + this.extraSamples;
        int len = this.width * this.height * nBands;
        int subsampleSize = subsampleHoriz * subsampleVert;
        if (data == null) {
            throw new ArgumentException("data");
        }

        if (data.length < len) {
            throw new ImageFormatException(ErrorCodes.format("Invalid data buffer lenght {0}. Must be at least {1}",
                    new Object[]{TypeHelper.toText(data.length), TypeHelper.toText(len)}));
        }

        int offset = 0;
        byte[] subsampledData = new byte[getEncodedSize() * blocksPerRow * blockRows];
        for (int row = 0; row < blockRows; row++) {
            for (int col = 0; col < blocksPerRow; col++) {
                // g and b sum the second and third bytes of each pixel, and n counts the pixels
                // summed.
                short g = 0, b = 0;
                short n = 0;
                for (int y = 0; y < subsampleVert; y++) {
                    for (int x = 0; x < subsampleHoriz; x++) {
                        int j = subsampleHoriz * col + x;
                        int i = subsampleVert * row + y;

                        // Because width and height are exact multiples of the factors, this always
                        // holds, so n reaches subsampleHoriz * subsampleVert and the division
                        // below never divides by zero.
                        if (i < this.height && j < this.width) {
                            n++;
                            int pixelOffset = nBands * (j + i * this.width);
                            g += TypeHelper.toInt(data[pixelOffset + 1], 6);
                            b += TypeHelper.toInt(data[pixelOffset + 2], 6);
                        }
                    }
                }

                // Truncating integer averages, cast back to bytes.
                byte cb = (byte) (g / n);
                byte cr = (byte) (b / n);

                for (int y = 0; y < subsampleVert; y++) {
                    for (int x = 0; x < subsampleHoriz; x++) {
                        int j = subsampleHoriz * col + x;
                        int i = subsampleVert * row + y;

                        int pixelOffset = nBands * (j + i * this.width);

                        // offset is block start plus the pixel's index within the block. Luma goes
                        // here, and each extra sample is written ahead into its own plane at the
                        // same index.
                        subsampledData[offset] = data[pixelOffset];

                        for (int k = 0; k < this.extraSamples; k++) {
                            // Mirrors the decoder's index: plane k starts at block start +
                            // subsampleSize + 2 + k * subsampleSize. With 2x2 factors and one
                            // extra sample, pixel 1 goes to byte 7.
                            subsampledData[offset + (k + 1) * subsampleSize + 2] = data[pixelOffset + 3 + k];
                        }

                        offset++;
                    }
                }
                // After the luma loop offset is at block start + subsampleSize, so Cb and Cr land
                // where the decoder's cbOffset and crOffset expect them.
                subsampledData[offset++] = cb;
                subsampledData[offset++] = cr;

                // Skips the extra-sample planes, which are already filled, so offset reaches the
                // next block start.
                offset += this.extraSamples * subsampleSize;
            }
        }

        return subsampledData;
    }

    public int getEncodedSize() {
        // Must equal the decoder's size, for example 4 * 2 + 2 = 10 for 2x2 factors and one extra
        // sample.
        return subsampleHoriz * subsampleVert * (1 + extraSamples) + 2;
    }
}
