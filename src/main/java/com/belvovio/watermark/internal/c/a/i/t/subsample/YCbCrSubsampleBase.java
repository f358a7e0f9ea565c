/*
 * Holds the fixed geometry for chroma subsampling of a YCbCr or CIE L*a*b strip. The constructor
 * checks the photometric value and the subsampling factors, requires width and height to be exact
 * multiples of those factors, and divides the strip into a grid of blocks. expandChroma and
 * subsampleChroma use that grid to convert a single-byte plane between one value per block and one
 * value per pixel. The static factories return a subsampling coder only for photometric 6 with
 * compression other than 6 or 7, choosing the Extra variant when tag 338 lists extra samples, and
 * a NoSubsample coder in every other case. All fields are final, so an instance is tied to one
 * strip size.
 */
package com.belvovio.watermark.internal.c.a.i.t.subsample;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.UnsignedShortValue;

public class YCbCrSubsampleBase {
    /**
     * Horizontal and vertical factors, taken from the first two YCbCrSubsampling entries; the
     * constructor guarantees both are positive.
     */
    protected final int subsampleHoriz;
    protected final int subsampleVert;
    /**
     * Strip size in pixels; after construction each is an exact multiple of its subsampling
     * factor.
     */
    protected final int width;
    protected final int height;
    /**
     * Block grid size; blocksPerRow times blockRows is the number of chroma pairs in a strip.
     */
    protected final int blocksPerRow;
    protected final int blockRows;
    /**
     * Count of entries in tag 338, or 0 when the tag is absent or empty.
     */
    protected final int extraSamples;

    /**
     * Uses the full image width and length from the options as the strip size.
     */
    public YCbCrSubsampleBase(TiffOptions options) {
        this(options, TypeHelper.toInt(options.getImageWidth(), 10), TypeHelper.toInt(options.getImageLength(), 10));
    }

    /**
     * Throws ArgumentException for null options and ImageFormatException for any photometric,
     * factor or size that fails the checks below.
     */
    public YCbCrSubsampleBase(TiffOptions options, int width, int height) {
        if (options == null) {
            throw new ArgumentException("options");
        }

        // Only photometric 6 (YCbCr) and 8 (CIE L*a*b) are accepted
        if (options.getPhotometric() != 6 && options.getPhotometric() != 8) {
            throw new ImageFormatException("Invalid photometric. The subsampling are supported only for YCbCr and CEI L*a*b color spaces.");
        }

        this.width = width;
        this.height = height;

        // The YCbCrSubsampling array must have at least two entries, or indexing it fails.
        this.subsampleHoriz = TypeHelper.toInt(options.getYCbCrSubsampling()[0], 8);
        this.subsampleVert = TypeHelper.toInt(options.getYCbCrSubsampling()[1], 8);

        // Rejecting zero here also keeps the modulo checks below from dividing by zero.
        if (this.subsampleHoriz <= 0 || this.subsampleVert <= 0) {
            throw new ImageFormatException(ErrorCodes.format("Invalid YCbCr subsampling factors YCbCrSubsampleHoriz={0}, YCbCrSubsampleVert={1}. The factors must be positive.",
                    new Object[]{TypeHelper.toText(this.subsampleHoriz), TypeHelper.toText(this.subsampleVert)}));
        }

        // For example, width 10 with factor 4 is rejected, while width 8 passes and gives 2 blocks
        // per row.
        if (this.width % this.subsampleHoriz != 0) {
            throw new ImageFormatException(ErrorCodes.format("Invalid image width={0}. The image width must be integer multiples of YCbCrSubsampleHoriz={1} factor.",
                    new Object[]{TypeHelper.toText(this.width), TypeHelper.toText(this.subsampleHoriz)}));
        }

        if (this.height % this.subsampleVert != 0) {
            throw new ImageFormatException(ErrorCodes.format("Invalid image height={0}. The image height must be integer multiples of YCbCrSubsampleVert={1} factor.",
                    new Object[]{TypeHelper.toText(this.height), TypeHelper.toText(this.subsampleVert)}));
        }

        this.extraSamples = getExtraSampleCount(options);

        // Ceiling division, but because of the divisibility checks it always equals the exact
        // quotient: width 8 and factor 2 give (8 + 1) / 2 = 4.
        blocksPerRow = (this.width + this.subsampleHoriz - 1) / this.subsampleHoriz;
        blockRows = (this.height + this.subsampleVert - 1) / this.subsampleVert;
    }

    /**
     * Takes one byte per block in row-major block order and copies it to every pixel of that
     * block. With 2x2 factors, width 4 and height 2, input [a, b] becomes rows "a a b b" and "a a
     * b b".
     */
    public byte[] expandChroma(byte[] data) {
        if (data == null) {
            throw new ArgumentException("data");
        }

        // The product is computed as a long so that the length comparison cannot overflow; bytes
        // past blockCount are ignored.
        long blockCount = (long) blocksPerRow * blockRows;
        if (data.length < blockCount) {
            throw new ImageFormatException(ErrorCodes.format("Invalid data buffer lenght {0}. Must be at least {1}",
                    new Object[]{TypeHelper.toText(data.length), Long.toString(blockCount)}));
        }

        int offset = 0;
        byte[] subsampledData = new byte[this.width * this.height];
        for (int row = 0; row < blockRows; row++) {
            for (int col = 0; col < blocksPerRow; col++) {
                byte value = data[offset];
                for (int y = 0; y < subsampleVert; y++) {
                    for (int x = 0; x < subsampleHoriz; x++) {
                        int j = subsampleHoriz * col + x;
                        int i = subsampleVert * row + y;

                        subsampledData[j + i * this.width] = value;
                    }
                }
                offset++;
            }
        }
        return subsampledData;
    }

    /**
     * Reverses expandChroma by averaging each block's samples into one byte, written in row-major
     * block order. The input needs at least width * height bytes.
     */
    public byte[] subsampleChroma(byte[] data) {
        int len = this.width * this.height;
        if (data == null) {
            throw new ArgumentException("data");
        }

        if (data.length < len) {
            throw new ImageFormatException(ErrorCodes.format("Invalid data buffer lenght {0}. Must be at least {1}",
                    new Object[]{TypeHelper.toText(data.length), TypeHelper.toText(len)}));
        }

        int offset = 0;
        byte[] subsampledData = new byte[blocksPerRow * blockRows];
        for (int row = 0; row < blockRows; row++) {
            for (int col = 0; col < blocksPerRow; col++) {
                short g = 0;
                short n = 0;
                for (int y = 0; y < subsampleVert; y++) {
                    for (int x = 0; x < subsampleHoriz; x++) {
                        int j = subsampleHoriz * col + x;
                        int i = subsampleVert * row + y;

                        // Each sample passes through TypeHelper.toInt before it is summed, so the
                        // average follows that conversion rather than the raw signed byte.
                        g += TypeHelper.toInt(data[j + i * this.width], 6);
                        n++;
                    }
                }
                // n always ends at subsampleHoriz * subsampleVert, and the division truncates: 2x2
                // samples 10, 20, 30 and 41 sum to 101, which gives 25.
                subsampledData[offset++] = (byte) (g / n);
            }
        }
        return subsampledData;
    }

    /**
     * Gives the output length of subsampleChroma and the minimum input length of expandChroma.
     */
    public int getBlockCount() {
        return blocksPerRow * blockRows;
    }

    /**
     * The strip size is passed only to the subsampling encoders; NoSubsampleEncoder gets just the
     * options.
     */
    public static SubsampleEncoder createEncoder(TiffOptions options, int strip_width, int strip_length) {
        if (options.getPhotometric() == 6 && options.getCompression() != 7 &&
                options.getCompression() != 6) {
            return (getExtraSampleCount(options) > 0) ?
                    new YCbCrSubsampleExtraEncoder(options, strip_width, strip_length) :
                    new YCbCrSubsampleEncoder(options, strip_width, strip_length);
        } else {
            return new NoSubsampleEncoder(options);
        }
    }

    /**
     * Uses the same conditions as createEncoder, so an encoder and a decoder built from the same
     * options have matching byte layouts.
     */
    public static SubsampleDecoder createDecoder(TiffOptions options, int strip_width, int strip_length) {
        if (options.getPhotometric() == 6 && options.getCompression() != 7 &&
                options.getCompression() != 6) {
            return (getExtraSampleCount(options) > 0) ?
                    new YCbCrSubsampleExtraDecoder(options, strip_width, strip_length) :
                    new YCbCrSubsampleDecoder(options, strip_width, strip_length);
        } else {
            return new NoSubsampleDecoder(options);
        }
    }

    /**
     * Counts only the entries in tag 338 and does not read their values. It returns 0 when the
     * cast result, or its value array, is null or empty.
     */
    public static int getExtraSampleCount(TiffOptions options) {
        // Tag 338 holds the extra samples
        UnsignedShortValue tag = TypeHelper.castTo(options.getTag(338), UnsignedShortValue.class);
        return (tag != null && tag.getValues() != null && tag.getValues().length > 0) ? tag.getValues().length : 0;
    }
}
