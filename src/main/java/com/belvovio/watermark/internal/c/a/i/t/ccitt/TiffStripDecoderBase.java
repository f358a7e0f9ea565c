/*
 * Decodes the image data of a TIFF page for a requested rectangle into int pixels, whether it is
 * stored in strips or tiles, in one colour plane or several. readImageData picks one of three
 * nested decoders. Each one checks the memory limit, points a FieldEndNode reader at a strip or
 * tile, and lets the subclass decompress it through configureReader and decodeBlock. It then
 * expands subsampled YCbCr chroma when needed and hands the bytes to a Container2 that produces
 * pixels. The strip decoders keep their Container2, strip byte limit, reset flag and corrupt-row
 * limit across loop passes, so they can restart at strip boundaries and fill corrupt strips with
 * background colour.
 */
package com.belvovio.watermark.internal.c.a.i.t.ccitt;

import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.core.api.imaging.impl.decoding.MimeMessage;
import com.belvovio.watermark.internal.core.api.imaging.impl.decompression.Container2;
import com.belvovio.watermark.internal.core.api.imaging.impl.memory.MemoryLimitAdjuster;
import com.belvovio.watermark.internal.core.api.imaging.impl.strips.FieldEndNode;
import com.belvovio.watermark.internal.core.api.imaging.impl.system.Numbers;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.core.api.imaging.impl.tiles.TileDecoder;
import com.belvovio.watermark.internal.tiff.tiling.TileGrid;
import com.belvovio.watermark.internal.core.api.imaging.impl.tiling.ChartTypeHelper;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.helpers.ContentOperationVisitor;
import com.belvovio.watermark.internal.core.api.imaging.impl.tiling.TileCallback;
import com.belvovio.watermark.internal.c.a.i.t.tiling.TileProcessor;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.subsample.SubsampleDecoder;
import com.belvovio.watermark.internal.c.a.i.t.subsample.YCbCrSubsampleBase;

import java.util.Arrays;

/**
 * Base for TIFF readers whose codec comes from a subclass through configureReader and decodeBlock.
 * This class chooses the layout-specific decoder, sizes the buffers from the image info and turns
 * the decompressed bytes into pixels.
 */
public abstract class TiffStripDecoderBase extends com.belvovio.watermark.internal.drawing.graphics.imaging.impl.tiff.TiffReaderBase {
    /**
     * Source of the background colour used for corrupt strips and of the data recovery mode that
     * decides between filling and throwing. Each nested decoder copies it into imageOptions and
     * passes it to postProcess.
     */
    private final RenderContext options;

    /**
     * The superclass constructor runs first. The offsets and byteCounts fields below are
     * initialised after it returns, so they hold whatever arrays stripOffsets and stripByteCounts
     * refer to at that moment.
     */
    public TiffStripDecoderBase(com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo imageInfo, int i, int i2, RenderContext renderContext) {
        super(imageInfo, i, i2);
        options = renderContext;
    }

    public void setTileDepth(int i) {
        tileDepth = i;
    }

    public void setStripsPerPlane(int i) {
        stripsPerPlane = i;
    }

    public void setColumns(int i) {
        columns = i;
    }

    /**
     * Multiplied with the tile's width and height to size the buffer that decodePlanar reads a
     * whole tile into. It stays zero until setBytesPerRow is called, which gives a zero-length
     * buffer.
     */
    private int bytesPerRow;

    public int getBytesPerRow() {
        return bytesPerRow;
    }

    public void setBytesPerRow(int i) {
        bytesPerRow = i;
    }

    /**
     * tileDepth, stripsPerPlane and columns are only written, through their setters, in this
     * class.
     */
    private int tileDepth;
    private int stripsPerPlane;
    private int columns;

    /** The offsets of the strips or tiles, as the reader holds them. */
    protected long[] offsets = stripOffsets;

    /** The stored byte counts of the strips or tiles. */
    protected long[] byteCounts = stripByteCounts;

    /** The rows of a strip (a tile's height for a tiled image), at most the image's height. */
    public int getPixelsPerRow() {
        // Never returns less than 1. A rowsPerStrip of 16 on a 10-row image gives 10, and a
        // rowsPerStrip of 0, or a zero height, gives 1.
        return Math.max(1, Math.min(getRowsPerStrip(), getHeight()));
    }

    /** The image's width (ImageWidth, tag 256). */
    public int getWidth() {
        return (int) getImageInfo().getImageWidth();
    }

    /** The image's height (ImageLength, tag 257). */
    public int getHeight() {
        return (int) getImageInfo().getImageLength();
    }

    /** The decompressor of the region's pixels: rows of a tile's width in a tiled image, else of the image's. */
    public Container2 createDecompressor(com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo imageInfo, int[][] decoderTables, Rectangle2 region) {
        return new Container2(imageInfo, decoderTables, region, tiled ? imageWidth : getWidth());
    }

    /** The image's colour tables (palette, scale of samples under 8 bits). */
    public static int[][] getDecoderTables(com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo imageInfo) {
        return com.belvovio.watermark.internal.core.api.imaging.impl.readers.TiffReaderHelper.getDecoderTables(imageInfo);
    }

    /**
     * Whether the decoded pixels still take the horizontal predictor (Predictor 2, TIFF 6.0 section
     * 14): only where the codec of the strips did not undo it, which the LZW and Deflate codec does
     * on the samples; none of the schemes read here leaves it to the pixels.
     */
    public boolean needsFilter() {
        // Every call of applyFilter in this file is guarded by this method, so with this body the
        // filter step is skipped. A subclass can override it to turn the step on.
        return false;
    }

    /** Undoes horizontal differencing on ARGB pixels, each channel on its own, rows of the image's width. */
    public void applyFilter(int[] pixels, int offset, int length) {
        // Width is clamped to 1 so the modulo below never divides by zero. Rows are counted from
        // offset, so offset must be the first pixel of a row.
        int width = Math.max(1, getWidth());
        for (int i = offset; i < offset + length; i++) {
            // The first pixel of each row has no left neighbour and keeps its stored value.
            if ((i - offset) % width == 0) {
                continue;
            }
            // pixels[i - 1] was already restored in an earlier pass of this loop, so each pixel
            // becomes the running sum of its row's differences.
            int previous = pixels[i - 1];
            int current = pixels[i];
            int sum = 0;
            // Adds the two pixels byte by byte and drops each channel's carry so it cannot spill
            // into the next channel. A row of blue values 1, 2, 0xFF becomes 1, 3, 2, because 3 +
            // 0xFF = 0x102 keeps only 0x02.
            for (int shift = 0; shift < 32; shift += 8) {
                sum |= ((((previous >>> shift) & 0xFF) + ((current >>> shift) & 0xFF)) & 0xFF) << shift;
            }
            pixels[i] = sum;
        }
    }

    @Override
    public void readImageData(TiffDataReader dataReader, Rectangle2 rect, PixelSink output) {
        // Planar configuration 1 is TIFF's chunky layout, with samples interleaved in one plane.
        // Any other value is handled as separate colour planes.
        int planarConfiguration = getImageInfo().getPlanarConfiguration();
        // Tiled images always go to TiledPlanarDecoder, which handles both planar layouts itself
        // in decodeTile. Only strip images are split by planar configuration here.
        MimeMessage stripDecoder = tiled
                ? new TiledPlanarDecoder(this, dataReader, output, rect.toRectangle())
                : planarConfiguration == 1
                ? new ContiguousStripDecoder(this, dataReader, output, rect.toRectangle())
                : new SeparatePlaneStripDecoder(this, dataReader, output, rect.toRectangle());
        // The chosen decoder receives the whole requested rectangle. Each decoder's processTile
        // does the reading and decoding for the rectangle it is given.
        TileProcessor.processArea(rect.toRectangle(), stripDecoder);
    }

    /**
     * Decodes tiled images. processTile passes this object to a TileGrid as the TileDecoder, whose
     * decodeTile returns one tile's pixels. Unlike the strip decoders, it keeps no reset or
     * corrupt-row state between tiles.
     */
    private static class TiledPlanarDecoder extends MimeMessage implements TileCallback, TileDecoder {
        private final TiffStripDecoderBase decoder;
        private final PixelSink output;
        private final FieldEndNode tileReader;
        private final int pixelsPerRow;
        private final Rectangle2 tempRegion = new Rectangle2();
        private final int rowBytes;
        private final int[][] decoderTables;
        private final RenderContext imageOptions;
        private Container2 decompressor;
        private final boolean hasYCbCr;
        private SubsampleDecoder ycbcrConverter;

        public TiledPlanarDecoder(TiffStripDecoderBase decoder, TiffDataReader dataReader, PixelSink output, Rectangle2 rect) {
            rect.copyTo(tempRegion);
            this.output = output;
            this.decoder = decoder;
            this.pixelsPerRow = decoder.getPixelsPerRow();
            int bitsPerPixel = this.decoder.getImageInfo().getBitsPerPixel();
            // Rounds bits up to whole bytes: a 10-pixel row at 1 bit per pixel gives (10 + 7) / 8
            // = 2 bytes.
            this.rowBytes = (this.decoder.getWidth() * bitsPerPixel + 7) / 8;
            // One reader over the inherited offsets and byte counts of all tiles in every plane.
            // setStripIndex picks the entry before each read.
            this.tileReader = new FieldEndNode(dataReader, decoder.getImageInfo(), decoder.getHeight(), decoder.offsets, decoder.byteCounts,
                    pixelsPerRow);
            this.decoderTables = com.belvovio.watermark.internal.core.api.imaging.impl.readers.TiffReaderHelper.getDecoderTables(decoder.getImageInfo());
            this.imageOptions = decoder.options;
            // photometric 6 is YCbCr; compressions 6 and 7 are the JPEG schemes
            this.hasYCbCr = this.decoder.getImageInfo().getPhotometric() == 6 &&
                    this.decoder.getCompression() != 7 && this.decoder.getCompression() != 6;

            // The converter is created only here and only for YCbCr data. Every later use of
            // ycbcrConverter in this class is guarded by hasYCbCr, so it can stay null otherwise.
            if (hasYCbCr) {
                ycbcrConverter = YCbCrSubsampleBase.createDecoder(this.decoder.getImageInfo(), this.decoder.imageWidth, this.decoder.imageHeight);
            }
        }

        @Override
        public void processTile(Rectangle2 rect) {
            // The grid is built from the image width, tile width and tile height and receives the
            // sink, so tile pixels reach output through it rather than through a write call here.
            new TileGrid(decoder.getWidth(), decoder.imageWidth, decoder.imageHeight, output).forEachTile(rect.toRectangle(), this);
        }

        @Override
        public int[] decodeTile(int x, int y, int tileDepth, Rectangle2 rect) {
            // Configuration 1 (interleaved samples) reads one block per tile. Any other value
            // reads one block per colour plane and interleaves them.
            return decoder.getImageInfo().getPlanarConfiguration() == 1
                    ? decodePlanar(x, y, tileDepth, rect.toRectangle())
                    : decodeInterleaved(x, y, tileDepth, rect.toRectangle());
        }

        private int[] decodePlanar(int x, int y, int tileDepth, Rectangle2 rect) {
            int pixelCount = rect.getWidth() * rect.getHeight();
            // Four bytes per int pixel. A sink that implements MemoryLimitAdjuster adds the amount
            // its adjust returns before the limit is checked and the pixel array is allocated.
            long byteLimit = pixelCount * 4;
            MemoryLimitAdjuster an = TypeHelper.as(output, MemoryLimitAdjuster.class);
            if (an != null) {
                byteLimit += an.adjust(byteLimit);
            }
            decoder.checkMemoryLimit(byteLimit);

            int[] pixels = new int[pixelCount];
            int hr = 0;
            // Computed in long so the product of tile height, tile width and getBytesPerRow() can
            // be checked against Integer.MAX_VALUE before the int cast. A 256x256 tile with a
            // factor of 3 gives 196608 bytes.
            long blockSize = (long) decoder.imageHeight * decoder.imageWidth * decoder.getBytesPerRow();
            // Negative dimensions or a block too large for an int-indexed array are reported as an
            // invalid tile size instead of being allocated.
            if (decoder.imageHeight < 0 || decoder.imageWidth < 0 || decoder.getBytesPerRow() < 0
                    || blockSize > Integer.MAX_VALUE) {
                throw new com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException(
                        "Invalid tile size " + decoder.imageWidth + "x" + decoder.imageHeight);
            }
            decoder.checkMemoryLimit(blockSize);
            byte[] bytes = ContentOperationVisitor.allocate((int) blockSize);

            // x is used as the tile's index into the offsets and byte counts.
            tileReader.setStripIndex(x);
            decoder.configureReader(tileReader);
            // For YCbCr the requested byte count is the converter's getSize(); otherwise it is the
            // full buffer length.
            int size = hasYCbCr
                    ? (int) ycbcrConverter.getSize()
                    : bytes.length;
            // A failed block aborts with the codec's error text; tiles have no data recovery path.
            ChartTypeHelper res = decoder.decodeBlock(bytes, size).getResult();
            if (!res.succeeded)
                throw new com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException(res.error);

            // convert returns the expanded bytes, which replace the raw block before decoding.
            bytes = hasYCbCr ? ycbcrConverter.convert(bytes) : bytes;
            decompressor = decoder.createDecompressor(decoder.getImageInfo(), decoderTables, rect.toRectangle());
            // Each tile gets a new Container2 over the requested rectangle, started at position 0,
            // and its block is decoded in one call.
            decompressor.seek(0);
            int[] index = new int[1];
            index[0] = hr;
            decompressor.decode(bytes, bytes.length, pixels, index);
            hr = index[0];
            // postProcess and the optional filter run over the whole tile buffer once all its
            // pixels are decoded.
            postProcess(decoder.getImageInfo(), pixels, rect.toRectangle(), imageOptions);
            if (decoder.needsFilter()) {
                decoder.applyFilter(pixels, 0, pixels.length);
            }

            return pixels;
        }

        private int[] decodeInterleaved(int x, int y, int tileDepth, Rectangle2 rect) {
            int pixelCount = rect.getWidth() * rect.getHeight();
            long byteLimit = pixelCount * 4;
            MemoryLimitAdjuster an = TypeHelper.as(output, MemoryLimitAdjuster.class);
            if (an != null) {
                byteLimit += an.adjust(byteLimit);
            }
            decoder.checkMemoryLimit(byteLimit);

            int[] pixels = new int[pixelCount];
            int hr = 0;
            // The tile area is also the byte count of one full-resolution plane at one byte per
            // sample.
            long tileArea = (long) decoder.imageHeight * decoder.imageWidth;
            int samples = decoder.getImageInfo().getSamplesPerPixel();
            if (decoder.imageHeight < 0 || decoder.imageWidth < 0 || samples <= 0
                    || tileArea * samples > Integer.MAX_VALUE) {
                throw new com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException(
                        "Invalid tile size " + decoder.imageWidth + "x" + decoder.imageHeight);
            }
            // The factor of 2 matches the two copies held at once: the per-plane arrays and the
            // interleaved array built from them.
            decoder.checkMemoryLimit(tileArea * samples * 2);
            int rowLen = (int) tileArea;
            byte[][] samp = new byte[samples][];
            YCbCrSubsampleBase decoder1 = new YCbCrSubsampleBase(decoder.getImageInfo(), decoder.imageWidth, decoder.imageHeight);
            // Tile offsets are grouped plane by plane, groupSize tiles each. With 3 samples and 12
            // offsets, groupSize is 4, so plane 2 of tile 1 is entry 2 * 4 + 1 = 9.
            int groupSize = decoder.offsets.length / samples;
            for (int i = 0; i < samples; i++) {
                tileReader.setStripIndex(i * groupSize + x);
                decoder.configureReader(tileReader);
                // Planes 1 and 2, the chroma planes of YCbCr data, read the converter's block
                // count. All other planes read one byte per tile pixel.
                int size = i == 1 || i == 2
                        ? decoder1.getBlockCount()
                        : rowLen;

                byte[] bytes = ContentOperationVisitor.allocate(size);

                ChartTypeHelper res = decoder.decodeBlock(bytes, size).getResult();
                if (!res.succeeded)
                    throw new com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException(res.error);

                // Only YCbCr chroma planes are expanded to full resolution; every other plane is
                // stored as read.
                samp[i] = (i == 1 || i == 2)
                        ? hasYCbCr
                        ? decoder1.expandChroma(bytes)
                        : bytes
                        : bytes;
            }

            byte[] bytes1 = ContentOperationVisitor.allocate((long) rowLen * samples);
            // Interleaves the planes pixel by pixel. With 3 samples, pixel 2 fills bytes1[6], [7]
            // and [8] from planes 0, 1 and 2.
            for (long j = 0; j < rowLen; j++) {
                for (long i = 0; i < samples; i++) {
                    bytes1[(int) (j * samples + i)] = samp[(int) i][(int) j];
                }
            }

            // The interleaved buffer is decoded like contiguous data, in a single call starting at
            // pixel 0.
            decompressor = decoder.createDecompressor(decoder.getImageInfo(), decoderTables, rect.toRectangle());
            decompressor.seek(0);
            int[] index = new int[1];
            index[0] = hr;
            decompressor.decode(bytes1, bytes1.length, pixels, index);
            hr = index[0];
            return pixels;
        }
    }

    /**
     * Decodes strip images whose samples sit in separate colour planes. One FieldEndNode per plane
     * reads that plane's strip, and the per-plane bytes are interleaved. A Container2, recreated
     * at each strip boundary, turns them into pixels.
     */
    private static class SeparatePlaneStripDecoder extends MimeMessage implements TileCallback {
        private final TiffStripDecoderBase decoder;
        private final PixelSink output;
        private final FieldEndNode[] stripReaders;
        private final int pixelsPerRow;
        private final Rectangle2 tempRegion = new Rectangle2();
        private final int rowBytes;
        private final int[][] decoderTables;
        private final RenderContext imageOptions;
        /**
         * Rows before this one belong to a corrupt strip and are filled with the background colour
         */
        private int stripLimit;
        private Container2 decompressor;
        /**
         * Byte count of the current strip in one colour plane
         */
        private int stripBytesLimit;

        /**
         * Set when the decompressor has to be restarted at the start of the next strip
         */
        private boolean needsReset;
        private YCbCrSubsampleBase ycbcrConverter;

        public SeparatePlaneStripDecoder(TiffStripDecoderBase decoder, TiffDataReader dataReader, PixelSink output, Rectangle2 rect) {
            // tempRegion keeps the rectangle given at construction. Every Container2 this decoder
            // creates covers it, whatever rectangle processTile later receives.
            rect.copyTo(tempRegion);
            this.output = output;
            this.decoder = decoder;

            long[] offsets = decoder.getImageInfo().getStripOffsets();
            long[] byteCounts = decoder.getImageInfo().getStripByteCounts();
            this.pixelsPerRow = decoder.getPixelsPerRow();
            int bitsPerPixel = this.decoder.getImageInfo().getBitsPerPixel();
            this.rowBytes = (this.decoder.getWidth() * bitsPerPixel + 7) / 8;
            int samples = decoder.getImageInfo().getSamplesPerPixel();
            // Strips are taken as listed plane by plane, groupSize strips each. Both arrays must
            // split evenly by the sample count or construction fails.
            int groupSize = offsets.length / samples;
            if (offsets.length % samples != 0)
                throw new com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException(com.belvovio.watermark.internal.system.ErrorCodes.format(
                        "Invalid strip offsets value {0} for samples count {1}",
                        new Object[]{TypeHelper.box(Integer.valueOf(offsets.length)),
                                TypeHelper.box(Integer.valueOf(decoder.getImageInfo().getSamplesPerPixel()))}));
            if (byteCounts.length % samples != 0)
                throw new com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException(com.belvovio.watermark.internal.system.ErrorCodes.format(
                        "Invalid strip bytes count {0} for samples count {1}",
                        new Object[]{TypeHelper.box(Integer.valueOf(byteCounts.length)),
                                TypeHelper.box(Integer.valueOf(decoder.getImageInfo().getSamplesPerPixel()))}));
            this.stripReaders = new FieldEndNode[samples];
            // Gives each plane its own reader over its slice of the arrays: with 3 planes and 6
            // strips, plane 1 gets entries 2 and 3.
            for (int i = 0; i < samples; i++) {
                long[] offs = new long[groupSize];
                long[] bytes = new long[groupSize];

                SystemArray.copyRange(SystemArray.wrap(decoder.getImageInfo().getStripOffsets()), i * groupSize, SystemArray.wrap(offs), 0, groupSize);
                SystemArray.copyRange(SystemArray.wrap(decoder.getImageInfo().getStripByteCounts()), i * groupSize, SystemArray.wrap(bytes), 0, groupSize);

                stripReaders[i] = new FieldEndNode(dataReader, decoder.getImageInfo(), decoder.getHeight(), offs, bytes, pixelsPerRow);
            }

            // The colour tables are computed once and shared by every Container2 this decoder
            // creates.
            this.decoderTables = TiffStripDecoderBase.getDecoderTables(decoder.getImageInfo());
            this.imageOptions = decoder.options;
        }

        @Override
        public void processTile(Rectangle2 rect) {
            // photometric 6 is YCbCr; compressions 6 and 7 are the JPEG schemes
            boolean hasYCbCr = decoder.getImageInfo().getPhotometric() == 6 && decoder.getCompression() != 7 && decoder.getCompression() != 6;
            // YCbCr strips need their chroma planes read at the converter's subsampled size and
            // expanded, so they take their own path.
            if (hasYCbCr) {
                decodeYCbCrStrips(rect.toRectangle());
            } else {
                decodeStrips(rect.toRectangle());
            }
        }

        private void decodeStrips(Rectangle2 rect) {
            // Checks the memory limit for the rectangle's pixels, plus any extra a
            // MemoryLimitAdjuster sink adds, before allocating them.
            int pixelCount = rect.getWidth() * rect.getHeight();
            long byteLimit = pixelCount * 4;
            MemoryLimitAdjuster an = TypeHelper.as(output, MemoryLimitAdjuster.class);
            if (an != null) {
                byteLimit += an.adjust(byteLimit);
            }
            decoder.checkMemoryLimit(byteLimit);

            int[] pixels = new int[pixelCount];
            int samplesPerPixel = decoder.getImageInfo().getSamplesPerPixel();
            int hr = 0, i = 0;
            // stripBytes is one full strip across all samples. byteRow holds that much interleaved
            // data, and each plane buffer gets an equal share: 30 row bytes, 16 rows and 3 samples
            // give 480 and 160 bytes.
            int stripBytes = rowBytes * pixelsPerRow;
            byte[] byteRow = ContentOperationVisitor.allocate(stripBytes);
            byte[][] planeRows = new byte[samplesPerPixel][];
            for (int sampleIndex = 0; sampleIndex < samplesPerPixel; sampleIndex++) {
                planeRows[sampleIndex] = ContentOperationVisitor.allocate(stripBytes / samplesPerPixel);
            }

            // hr is the index of the next pixel to write. Each pass fills background, flushes
            // pixels the Container2 still holds, or reads one more block from every plane.
            while (hr < pixelCount) {
                int decompressIndex = 0;
                boolean isFinished = false;
                boolean nextStrip = false;
                // Converts the write index to an image row: with top 20, width 100 and hr 250,
                // targetStart is 22.
                int targetStart = hr / rect.getWidth() + rect.getTop();
                // Rows below stripLimit lie in a strip already found corrupt in recovery mode.
                if (targetStart < this.stripLimit) {
                    if (decompressor != null) {
                        int[] index1 = new int[1];
                        index1[0] = hr;
                        // Pixels the Container2 already decoded from that strip are kept before
                        // the rest of it is filled.
                        decompressor.fillRemaining(pixels, index1);
                        hr = index1[0];
                        if (hr == pixelCount) {
                            continue;
                        }
                    }

                    int backColorArgb = imageOptions.getBackgroundColor().toArgb();
                    // Fills up to the end of the corrupt strip, read from the reader of the plane
                    // that failed, capped at the buffer. With a row limit of 32, top 20 and width
                    // 100, pixels up to index 1200 are filled.
                    int count = com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil.min(
                            (stripReaders[i].getRowLimit(targetStart) - rect.getTop()) * rect.getWidth() - hr,
                            pixelCount - hr);
                    for (int k = 0; k < count; k++) {
                        pixels[hr++] = backColorArgb;
                    }

                    // The next pass then sets up a fresh Container2 at the following strip.
                    this.needsReset = true;
                    continue;
                }

                if (decompressor != null) {
                    decompressIndex = decompressor.getPosition();
                    isFinished = decompressor.isFinished();
                }

                // A new strip starts on request, or once the Container2 has consumed the whole
                // current strip (per-plane limit times samples) without finishing. On the first
                // pass both position and limit are 0, so this also sets up the first strip.
                boolean resetNeeded = needsReset || ((decompressIndex == stripBytesLimit * samplesPerPixel) && !isFinished);
                if (resetNeeded) {
                    nextStrip = true;
                    // The first plane's reader alone decides the start row the new Container2
                    // seeks to.
                    int startRow = stripReaders[0].getStart(targetStart);
                    decompressor = decoder.createDecompressor(decoder.getImageInfo(), decoderTables, tempRegion.toRectangle());
                    // Per-plane bytes of this strip, fewer for a short last strip. Height 100,
                    // start row 96 and 16 rows per strip give 4 rows; with 30 row bytes and 3
                    // samples that is 40 bytes.
                    stripBytesLimit = com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil.min(decoder.getHeight() - startRow, pixelsPerRow) * rowBytes / samplesPerPixel;
                    decompressor.seek(startRow);

                    needsReset = false;
                }

                int[] index1 = new int[1];
                index1[0] = hr;
                // Flushes pixels left in the Container2 from the previous decode before any more
                // data is read.
                decompressor.fillRemaining(pixels, index1);
                hr = index1[0];
                if (hr < pixelCount) {
                    int[] pixelCounts = new int[samplesPerPixel];
                    ChartTypeHelper[] results = (ChartTypeHelper[]) SystemArray.unwrap(SystemArray.createArray(TypeHelper.toArrayType(ChartTypeHelper.class), samplesPerPixel));
                    final int[] pixelCount2 = new int[1];
                    // Bytes to read from each plane now: the plane buffer's length, cut at the
                    // strip's end. With position 60 and 3 samples, 20 bytes per plane are used; a
                    // limit of 40 leaves 20 to read.
                    pixelCount2[0] = com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil.min(decompressor.getPosition() / samplesPerPixel + planeRows[0].length, stripBytesLimit) - (decompressor.getPosition() / samplesPerPixel);

                    // first of read data into planar arrays to process the samples correctly
                    for (int sampleIndex = 0; sampleIndex < samplesPerPixel; sampleIndex++) {
                        // When a strip starts, getStart is also called on every plane's reader;
                        // its result is not used here.
                        if (nextStrip) {
                            stripReaders[sampleIndex].getStart(targetStart);
                        }

                        // Each plane has its own reader, so the subclass is reconfigured before
                        // every plane's block.
                        decoder.configureReader(stripReaders[sampleIndex]);
                        decoder.decodeBlock(planeRows[sampleIndex], pixelCount2[0]).copyTo(results[sampleIndex]);
                        pixelCounts[sampleIndex] = results[sampleIndex].count;
                    }

                    // if counts are not equal, interleave only up to the smallest count
                    boolean allCountsEqual = com.belvovio.watermark.internal.core.api.imaging.impl.collections.ArrayPredicates.containsMatch(pixelCounts, new java.util.function.Predicate<Integer>() {
                        @Override
                        public boolean test(Integer integer) {
                            return integer.intValue() == pixelCount2[0];
                        }
                    });

                    int[] minCount = new int[1];
                    minCount[0] = pixelCount2[0];
                    // With a request of 40 and counts 40, 25 and 40, the mismatching counts are
                    // [25], so minCount is 25.
                    if (!allCountsEqual) {
                        int[] minArray = com.belvovio.watermark.internal.core.api.imaging.impl.collections.ArrayPredicates.filterMatching(pixelCounts, new java.util.function.Predicate<Integer>() {
                            @Override
                            public boolean test(Integer integer) {
                                return integer.intValue() != pixelCount2[0];
                            }
                        });
                        Arrays.sort(minArray);
                        minCount[0] = minArray[0];
                    }

                    // Interleaves byte pos of every plane into consecutive slots: with 3 planes,
                    // pos 4 fills byteRow[12] to [14].
                    for (int pos = 0; pos < minCount[0]; pos++) {
                        for (int t = 0; t < samplesPerPixel; t++) {
                            byteRow[pos * samplesPerPixel + t] = planeRows[t][pos];
                        }
                    }

                    index1[0] = hr;
                    // The length passed is samples times the requested count, whatever minCount
                    // was.
                    decompressor.decode(byteRow, samplesPerPixel * pixelCount2[0], pixels, index1);
                    hr = index1[0];

                    // if a colour plane cannot be decoded and data recovery is enabled, the next reads
                    // are aligned to the strip's boundary; otherwise an error is raised
                    if (!allCountsEqual) {
                        // plane with unexpected count of pixels
                        i = com.belvovio.watermark.internal.core.api.imaging.impl.collections.ArrayPredicates.findIndex(pixelCounts,
                                new java.util.function.Predicate<Integer>() {
                                    @Override
                                    public boolean test(Integer integer) {
                                        return integer.intValue() == minCount[0];
                                    }
                                });
                        // i is the plane findIndex returns for minCount. It stays set for later
                        // passes, where the background fill reads the corrupt strip's end from
                        // that plane's reader. In recovery mode those rows become stripLimit;
                        // otherwise the strip index and plane go into the exception.
                        if (imageOptions != null && imageOptions.getDataRecoveryMode() != 0) {
                            this.stripLimit = stripReaders[i].getRowLimit(targetStart);
                            needsReset = true;
                        } else {
                            throw new com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException(com.belvovio.watermark.internal.system.ErrorCodes.format(
                                    "The strip {0} in {1} colour plane has corrupt data and cannot be decoded. Error: {2}",
                                    new Object[]{TypeHelper.box(Integer.valueOf(stripReaders[i].getStripIndex())),
                                            TypeHelper.box(Integer.valueOf(i)), results[i].error}));
                        }
                    }
                }
            }

            // Post-processing, the optional filter and the single write to the sink run once,
            // after every pixel of the rectangle is set.
            postProcess(decoder.getImageInfo(), pixels, rect.toRectangle(), imageOptions);

            if (decoder.needsFilter()) {
                decoder.applyFilter(pixels, 0, pixels.length);
            }

            // Writes the rectangle together with its top-left location and the point at its right
            // and bottom edges.
            output.write(rect.toRectangle(), pixels, rect.getLocation(), new Point2(rect.getRight(), rect.getBottom()));

        }

        /**
         * Same loop as decodeStrips, except that chroma planes 1 and 2 are read at the converter's
         * block count and expanded before interleaving.
         */
        private void decodeYCbCrStrips(Rectangle2 rect) {
            int pixelCount = rect.getWidth() * rect.getHeight();
            long byteLimit = pixelCount * 4;
            MemoryLimitAdjuster an = TypeHelper.as(output, MemoryLimitAdjuster.class);
            if (an != null) {
                byteLimit += an.adjust(byteLimit);
            }
            decoder.checkMemoryLimit(byteLimit);

            int[] pixels = new int[pixelCount];
            int samplesPerPixel = decoder.getImageInfo().getSamplesPerPixel();
            int hr = 0, i = 0;
            int stripBytes = rowBytes * pixelsPerRow;
            byte[] byteRow = ContentOperationVisitor.allocate(stripBytes);
            byte[][] planeRows = new byte[samplesPerPixel][];
            for (int sampleIndex = 0; sampleIndex < samplesPerPixel; sampleIndex++) {
                planeRows[sampleIndex] = ContentOperationVisitor.allocate(stripBytes / samplesPerPixel);
            }

            while (hr < pixelCount) {
                int decompressIndex = 0;
                boolean isFinished = false;
                boolean nextStrip = false;
                int targetStart = hr / rect.getWidth() + rect.getTop();
                if (targetStart < this.stripLimit) {
                    if (decompressor != null) {
                        int[] index1 = new int[1];
                        index1[0] = hr;
                        decompressor.fillRemaining(pixels, index1);
                        hr = index1[0];
                        if (hr == pixelCount) {
                            continue;
                        }
                    }

                    int backColorArgb = imageOptions.getBackgroundColor().toArgb();
                    int count = com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil.min(
                            (stripReaders[i].getRowLimit(targetStart) - rect.getTop()) * rect.getWidth() - hr,
                            pixelCount - hr);
                    for (int k = 0; k < count; k++) {
                        pixels[hr++] = backColorArgb;
                    }

                    this.needsReset = true;
                    continue;
                }

                if (decompressor != null) {
                    decompressIndex = decompressor.getPosition();
                    isFinished = decompressor.isFinished();
                }

                boolean resetNeeded = needsReset || ((decompressIndex == stripBytesLimit * samplesPerPixel) && !isFinished);
                if (resetNeeded) {
                    nextStrip = true;
                    int startRow = stripReaders[0].getStart(targetStart);
                    decompressor = decoder.createDecompressor(decoder.getImageInfo(), decoderTables, tempRegion.toRectangle());
                    int stripHeight = com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil.min(decoder.getHeight() - startRow, pixelsPerRow);
                    stripBytesLimit = stripHeight * rowBytes / samplesPerPixel;
                    decompressor.seek(startRow);

                    needsReset = false;
                    // Rebuilt for every strip, so its block count and expansion match the strip's
                    // height, which is smaller for a short last strip.
                    ycbcrConverter = new YCbCrSubsampleBase(decoder.getImageInfo(), decoder.getWidth(), stripHeight);
                }

                int[] writeIndex = new int[1];
                writeIndex[0] = hr;
                decompressor.fillRemaining(pixels, writeIndex);
                hr = writeIndex[0];
                if (hr < pixelCount) {
                    int[] pixelCounts = new int[samplesPerPixel];
                    int[] expectedCounts = new int[samplesPerPixel];
                    ChartTypeHelper[] results = (ChartTypeHelper[]) SystemArray.unwrap(SystemArray.createArray(TypeHelper.toArrayType(ChartTypeHelper.class), samplesPerPixel));
                    // Per-plane bytes wanted for full-resolution planes, computed as in
                    // decodeStrips from the Container2 position and the strip's byte limit.
                    int blockCount = com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil.min(decompressor.getPosition() / samplesPerPixel + planeRows[0].length, stripBytesLimit) - (decompressor.getPosition() / samplesPerPixel);

                    // first of read data into planar arrays to process the samples correctly
                    for (int sampleIndex = 0; sampleIndex < samplesPerPixel; sampleIndex++) {
                        if (nextStrip) {
                            stripReaders[sampleIndex].getStart(targetStart);
                        }

                        decoder.configureReader(stripReaders[sampleIndex]);
                        // Chroma planes ask for the converter's block count and the rest for
                        // blockCount. Each plane's count is then compared with its own
                        // expectation.
                        expectedCounts[sampleIndex] = (sampleIndex == 1 || sampleIndex == 2) ? ycbcrConverter.getBlockCount() : blockCount;
                        decoder.decodeBlock(planeRows[sampleIndex], expectedCounts[sampleIndex]).copyTo(results[sampleIndex]);
                        pixelCounts[sampleIndex] = results[sampleIndex].count;
                    }

                    // find the first plane whose count differs from the expected one
                    boolean allCountsEqual = true;
                    int unequalPlaneIndex = 0;
                    // Stops at the first plane whose count differs: if planes 1 and 2 both come up
                    // short, plane 1 is reported.
                    for (int sampleIndex = 0; sampleIndex < samplesPerPixel; sampleIndex++) {
                        if (pixelCounts[sampleIndex] != expectedCounts[sampleIndex]) {
                            allCountsEqual = false;
                            unequalPlaneIndex = sampleIndex;
                            break;
                        }
                    }

                    // Interleaving stops at the failing plane's count, which for a chroma plane is
                    // a count of subsampled bytes.
                    int byteCount = allCountsEqual ? blockCount : pixelCounts[unequalPlaneIndex];

                    // Convert the subsampled planes
                    byte[][] expandedPlaneRows = new byte[samplesPerPixel][];
                    for (int sampleIndex = 0; sampleIndex < samplesPerPixel; sampleIndex++) {
                        // expandChroma returns full-resolution chroma, so every plane can be
                        // indexed by pixel position in the loop below.
                        expandedPlaneRows[sampleIndex] = (sampleIndex == 1 || sampleIndex == 2)
                                ? ycbcrConverter.expandChroma(planeRows[sampleIndex])
                                : planeRows[sampleIndex];
                    }

                    for (int pos = 0; pos < byteCount; pos++) {
                        for (int t = 0; t < samplesPerPixel; t++) {
                            byteRow[pos * samplesPerPixel + t] = expandedPlaneRows[t][pos];
                        }
                    }

                    writeIndex[0] = hr;
                    // samples times blockCount bytes are decoded whether or not a plane came up
                    // short.
                    decompressor.decode(byteRow, samplesPerPixel * blockCount, pixels, writeIndex);
                    hr = writeIndex[0];

                    // if a colour plane cannot be decoded and data recovery is enabled, the next reads
                    // are aligned to the strip's boundary; otherwise an error is raised
                    if (!allCountsEqual) {
                        // plane with unexpected count of pixels
                        i = unequalPlaneIndex;
                        // As in decodeStrips, recovery mode marks the plane's strip as corrupt and
                        // forces a new strip; otherwise the failing plane's error is thrown.
                        if (imageOptions != null && imageOptions.getDataRecoveryMode() != 0) {
                            this.stripLimit = stripReaders[i].getRowLimit(targetStart);
                            needsReset = true;
                        } else {
                            throw new com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException(com.belvovio.watermark.internal.system.ErrorCodes.format(
                                    "The strip {0} in {1} colour plane has corrupt data and cannot be decoded. Error: {2}",
                                    new Object[]{TypeHelper.box(Integer.valueOf(stripReaders[i].getStripIndex())),
                                            TypeHelper.box(Integer.valueOf(i)), results[i].error}));
                        }
                    }
                }

                postProcess(decoder.getImageInfo(), pixels, rect.toRectangle(), imageOptions);

                if (decoder.needsFilter()) {
                    decoder.applyFilter(pixels, 0, pixels.length);
                }

                output.write(rect.toRectangle(), pixels, rect.getLocation(), new Point2(rect.getRight(), rect.getBottom()));
            }
        }
    }

    /**
     * Decodes strip images with interleaved samples. One FieldEndNode walks the strips, and each
     * strip is read into one buffer and optionally converted from subsampled YCbCr. A Container2,
     * restarted at each strip boundary, decodes the result.
     */
    private static class ContiguousStripDecoder extends MimeMessage implements TileCallback {
        private final TiffStripDecoderBase decoder;
        private final PixelSink output;
        private final FieldEndNode stripReader;
        private final int pixelsPerRow;
        private final Rectangle2 tempRegion = new Rectangle2();
        private final int rowBytes;
        private final int[][] decoderTables;
        private final RenderContext imageOptions;
        /**
         * Rows before this one belong to a corrupt strip and are filled with the background colour
         */
        private int stripLimit;
        private Container2 decompressor;
        /**
         * Byte count of the current strip
         */
        private int stripBytesLimit;

        /**
         * Set when the decompressor has to be restarted at the start of the next strip
         */
        private boolean needsReset;
        private SubsampleDecoder ycbcrConverter;

        public ContiguousStripDecoder(TiffStripDecoderBase decoder, TiffDataReader dataReader,
                                             PixelSink output, Rectangle2 rect) {
            // tempRegion keeps the construction rectangle, and each Container2 is created over it.
            rect.copyTo(tempRegion);
            this.output = output;
            this.decoder = decoder;

            this.pixelsPerRow = decoder.getPixelsPerRow();
            int bitsPerPixel = this.decoder.getImageInfo().getBitsPerPixel();
            this.rowBytes = (this.decoder.getWidth() * bitsPerPixel + 7) / 8;

            // Built from the image info, height and rows per strip only, without the offset and
            // byte-count arrays the other decoders pass.
            this.stripReader = new FieldEndNode(dataReader, decoder.getImageInfo(), decoder.getHeight(), pixelsPerRow);

            this.decoderTables = TiffStripDecoderBase.getDecoderTables(decoder.getImageInfo());
            this.imageOptions = decoder.options;
        }

        @Override
        public void processTile(Rectangle2 rect) {
            // photometric 6 is YCbCr; compressions 6 and 7 are the JPEG schemes
            boolean hasYCbCr = decoder.getImageInfo().getPhotometric() == 6 &&
                    decoder.getCompression() != 7 && decoder.getCompression() != 6;

            int pixelCount = rect.getWidth() * rect.getHeight();
            long byteLimit = pixelCount * 4;
            MemoryLimitAdjuster an = TypeHelper.as(output, MemoryLimitAdjuster.class);
            if(an != null)
                byteLimit += an.adjust(byteLimit);
            decoder.checkMemoryLimit(byteLimit);

            int[] pixels = new int[pixelCount];
            int hr = 0;

            // The read buffer holds one full strip of interleaved bytes. For YCbCr its size is
            // instead the converter's size for a full-height strip.
            int stripBytes = rowBytes * pixelsPerRow;
            if (hasYCbCr) {
                ycbcrConverter = YCbCrSubsampleBase.createDecoder(
                        decoder.getImageInfo(), decoder.getWidth(), pixelsPerRow);
                stripBytes = (int) ycbcrConverter.getSize();
            }

            byte[] bytes = ContentOperationVisitor.allocate(stripBytes);

            // Same pass structure as the plane decoders: background fill for corrupt rows, strip
            // setup, a flush of buffered pixels, then one block read.
            while (hr < pixelCount) {
                int decompressIndex = 0;
                boolean isFinished = false;
                int targetStart = hr / rect.getWidth() + rect.getTop();

                if (targetStart < this.stripLimit) {
                    if (decompressor != null) {
                        int[] index1 = new int[1];
                        index1[0] = hr;
                        decompressor.fillRemaining(pixels, index1);
                        hr = index1[0];
                        if (hr == pixelCount) {
                            continue;
                        }
                    }

                    int backColorArgb = imageOptions.getBackgroundColor().toArgb();
                    int count = com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil.min(
                            (stripReader.getRowLimit(targetStart) - rect.getTop()) * rect.getWidth() - hr,
                            pixelCount - hr);
                    for (int k = 0; k < count; k++) {
                        pixels[hr++] = backColorArgb;
                    }

                    this.needsReset = true;
                    continue;
                }

                if (decompressor != null) {
                    decompressIndex = decompressor.getPosition();
                    isFinished = decompressor.isFinished();
                }

                // The limit here is the whole strip's byte count, since all samples share one
                // stream. On the first pass position and limit are both 0, so the first strip is
                // set up here.
                if (needsReset || ((decompressIndex == stripBytesLimit) && !isFinished)) {
                    int startRow = stripReader.getStart(targetStart);
                    // The subclass is pointed at the reader only when a strip starts, so every
                    // decodeBlock until the next reset continues the same strip.
                    decoder.configureReader(stripReader);
                    this.decompressor = decoder.createDecompressor(decoder.getImageInfo(), decoderTables, tempRegion.toRectangle());
                    // The last strip may be short: height 100, start row 96 and 16 rows per strip
                    // give 4 rows, and with 300 row bytes a limit of 1200.
                    int stripHeight = com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil.min(decoder.getHeight() - startRow, pixelsPerRow);
                    this.stripBytesLimit = stripHeight * rowBytes;
                    this.decompressor.seek(startRow);

                    this.needsReset = false;
                    // The converter is rebuilt for the strip's height, so its size fits a short
                    // last strip.
                    if (hasYCbCr) {
                        ycbcrConverter = YCbCrSubsampleBase.createDecoder(
                                this.decoder.getImageInfo(), this.decoder.getWidth(), stripHeight);
                    }
                }

                int[] index1 = new int[1];
                index1[0] = hr;
                decompressor.fillRemaining(pixels, index1);
                hr = index1[0];
                if (hr < pixelCount) {
                    // YCbCr reads the converter's whole size at once. Otherwise it reads the
                    // buffer length cut at the strip end: position 0, a 4800-byte buffer and a
                    // limit of 1200 read 1200 bytes.
                    int readCount = hasYCbCr ? (int) ycbcrConverter.getSize() : com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil.min(decompressor.getPosition() + bytes.length, stripBytesLimit) - decompressor.getPosition();
                    ChartTypeHelper res = decoder.decodeBlock(bytes, readCount).getResult();
                    int byteCount = res.count;
                    // Converted YCbCr bytes are decoded only when the block succeeded. Plain bytes
                    // are decoded up to the count actually read even after a failure, so the
                    // pixels read before the error are kept.
                    if (hasYCbCr && res.succeeded) {
                        byte[] converted = ycbcrConverter.convert(bytes);
                        index1[0] = hr;
                        decompressor.decode(converted, converted.length, pixels, index1);
                        hr = index1[0];
                    } else if (!hasYCbCr) {
                        index1[0] = hr;
                        decompressor.decode(bytes, byteCount, pixels, index1);
                        hr = index1[0];
                    }

                    // After the partial decode, recovery mode marks the strip's remaining rows for
                    // background fill and forces a new strip; otherwise the strip index and codec
                    // error are thrown.
                    if (!res.succeeded) {
                        if (imageOptions != null && imageOptions.getDataRecoveryMode() != 0) {
                            this.stripLimit = stripReader.getRowLimit(targetStart);
                            needsReset = true;
                        } else {
                            throw new com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException(com.belvovio.watermark.internal.system.ErrorCodes.concat(new String[]{"The strip ",
                                    Numbers.format(stripReader.getStripIndex()), " has corrupt data and cannot be decoded. Error: ", res.error}));
                        }
                    }
                }
            }

            postProcess(decoder.getImageInfo(), pixels, rect.toRectangle(), imageOptions);

            if (decoder.needsFilter()) {
                decoder.applyFilter(pixels, 0, pixels.length);
            }

            output.write(rect.toRectangle(), pixels, rect.getLocation(), new Point2(rect.getRight(), rect.getBottom()));
        }
    }

    /**
     * Called with a strip or tile reader so that the following decodeBlock calls read from it. The
     * separate-plane decoder calls it before each plane's block, the contiguous one once per
     * strip, and the tiled one once per tile or plane.
     */
    protected abstract void configureReader(FieldEndNode reader);

    /**
     * Fills bytes with up to count decompressed bytes. Callers read the result's succeeded flag,
     * its count of bytes produced and its error text; the tiled path treats any failure as fatal.
     */
    protected abstract ChartTypeHelper decodeBlock(byte[] bytes, int count);
}
