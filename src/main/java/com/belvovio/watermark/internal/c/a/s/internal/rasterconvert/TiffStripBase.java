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

    /** The converter of the strips' samples for that region, as createConverter. */
    public OffsetReader createReader(TiffOptions options, int[][] lut, ColorModel2 region) {
        return createConverter(options, lut, new ColorModel(region.getX(), region.getY(), region.getWidth(), region.getHeight()));
    }
}
