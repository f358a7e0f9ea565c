package com.belvovio.watermark.internal.c.a.s.internal.rasterconvert;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.media.raster.codec.internal.pipeline.PixelSink;
import com.belvovio.watermark.internal.c.a.s.internal.offsets.OffsetReader;
import com.belvovio.watermark.internal.bundled.media.raster.internal.imaging.ColorModel;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidTiffException;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

/**
 * Base for decoders of strip layouts. Construction fails before any decoding if the strip tables
 * are unusable.
 */
public abstract class TiffStripBase
    extends ColorConverter {

    protected TiffStripBase(TiffOptions options, int bitsPerPixel, int maxColorValue) {
        super(options, bitsPerPixel, maxColorValue);

        long[] offsets = options.getStripOffsets();
        long[] byteCounts = options.getStripByteCounts();

        // Every strip needs both an offset and a byte count to be read.
        if (offsets == null || byteCounts == null)
            throw new InvalidTiffException(
                    "Cannot read image data. The strip offset counts or strip byte counts were undefined.");

        // Equal lengths let index i pair a strip's offset with its byte count. Two empty arrays
        // still pass.
        if (offsets.length != byteCounts.length)
            throw new InvalidTiffException(
                    "Cannot read image data. The strip offset counts and strip byte counts array lengths are not equal.");
    }

    public abstract void decode(ArrayStreamReader array,
                                     ColorModel2 colorModel,
                                     PixelSink options);

    /** The rows of a strip, as getStripRowCount. */
    public int getRowsPerStrip() {
        return getStripRowCount();
    }

    /** The Compression tag's value (TIFF 6.0: 2 modified Huffman, 3 T.4, 4 T.6...). */
    public int getCompressionType() {
        return getOptions().getCompression();
    }

    /**
     * The image height: the callers hand it on as the end row of the strip table (the first
     * argument of BlockReader, the last entry of its OffsetTable).
     */
    public int getFillOrder() {
        return getHeight();
    }

    /** The rows of a strip: RowsPerStrip, at most the image height. */
    public int getStripRowCount() {
        return computeStride(getOptions());
    }

    /**
     * The converter of the strips' samples for that region, as createConverter. 16-bit samples are
     * in the file's byte order (TIFF 6.0, section 2); the converters of one sample a pixel read them
     * low byte first, those of several samples (through a channel packer) high byte first, so the
     * bytes of each sample are swapped where the file's order is the other one.
     */
    public OffsetReader createReader(TiffOptions options, int[][] lut, ColorModel2 region) {
        OffsetReader converter = createConverter(options, lut, new ColorModel(region.getX(), region.getY(), region.getWidth(), region.getHeight()));
        int[] bits = options.getBitsPerSample();
        if (!hasSixteenBitSamples(bits))
            return converter;
        boolean bigEndian = options.getByteOrder() == 19789;
        return bits.length == 1 == bigEndian ? new SampleSwapper(converter) : converter;
    }

    private static boolean hasSixteenBitSamples(int[] bits) {
        if (bits == null || bits.length == 0)
            return false;
        for (int b : bits) {
            if ((b & 0xffff) != 16)
                return false;
        }
        return true;
    }

    /**
     * Swaps the two bytes of each 16-bit sample of the data it is handed, a strip from its start,
     * before the converter reads it; a byte whose pair is still to come waits for the next block.
     */
    private static final class SampleSwapper implements OffsetReader {
        private final OffsetReader converter;
        private int pending = -1;

        SampleSwapper(OffsetReader converter) {
            this.converter = converter;
        }

        @Override
        public int available() {
            return converter.available() + (pending >= 0 ? 1 : 0);
        }

        @Override
        public boolean hasMore() {
            return converter.hasMore();
        }

        @Override
        public void skip(int count) {
            converter.skip(count);
        }

        @Override
        public void write(int value, int count) {
            converter.write(value, count);
        }

        @Override
        public void decodeBlock(byte[] data, int count, int[] values, int[] counts) {
            int start = pending >= 0 ? 1 : 0;
            byte[] block = new byte[count + start];
            if (start == 1)
                block[0] = (byte) pending;
            System.arraycopy(data, 0, block, start, count);
            int length = block.length;
            if (length % 2 != 0) {
                pending = block[length - 1] & 0xff;
                length--;
            } else {
                pending = -1;
            }
            for (int i = 0; i + 1 < length; i += 2) {
                byte first = block[i];
                block[i] = block[i + 1];
                block[i + 1] = first;
            }
            converter.decodeBlock(block, length, values, counts);
        }

        @Override
        public void encodeBlock(int[] values, int[] counts) {
            converter.encodeBlock(values, counts);
        }
    }
}
