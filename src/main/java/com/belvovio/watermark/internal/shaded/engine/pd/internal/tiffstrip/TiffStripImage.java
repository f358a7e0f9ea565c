/*
 * Decodes TIFF images stored in strips into ARGB pixel tiles. readPixels picks a reader by planar
 * configuration (one interleaved stream for value 1, separate per-sample planes otherwise) and
 * hands it to TileScanner, which calls the reader's process for each tile of the region. Each
 * process call finds the strip and byte range for the tile's rows, decodes them through a
 * PixelDecoder built by the owning image, post-processes the buffer and writes it to the block.
 * Readers keep state between calls: the previous tile's top, for reusing cached rows, and the row
 * up to which a failed strip was filled.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.tiffstrip;

import com.belvovio.watermark.internal.c.a.pd.internal.arrays.ArrayQueries;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.drawing.BlockElement;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.drawing.BulletFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.exceptions.ImageFormatException;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.io.StreamSource;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Predicate;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.raster.BreakType;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.raster.DecodeResult;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.raster.FillColors;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.raster.TileProcessor;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.raster.TileScanner;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.readers.TileReader;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.sources.ImageDataProvider;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.tiff.TiffImage;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.tiff.TiffImageUtils;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.tiffcodec.PixelDecoder;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.tiffcodec.StripDecoderStream;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.tiffcodec.StripTable;

import java.util.Arrays;

/**
 * Strip TIFF image.
 */
public class TiffStripImage extends TiffImage {
    /**
     * Optional fill setting; a non-null mask with a nonzero mode turns strip decode failures into
     * filled pixels in its colour instead of exceptions.
     */
    private final BulletFormat mask;

    /**
     * Constructor.
     */
    public TiffStripImage(ImageDataProvider provider, int width, int height, BulletFormat mask) {
        super(provider, width, height);
        this.mask = mask;
    }

    /**
     * Fills the image data in the given block.
     *
     * @param data    The source stream.
     * @param roiRect The region in the image.
     * @param block   The image block.
     */
    @Override
    public void readPixels(StreamSource data, Rectangle2 roiRect, BlockElement block) {
        // Planar configuration 1 means the samples of a pixel are stored together in one strip
        // sequence; any other value is read as one strip sequence per sample plane.
        TileReader reader = getDirectory().getPlanarConfiguration() == 1
                ? new ChunkyStripReader(this, data, block, roiRect.copy())
                : new PlanarStripReader(this, data, block, roiRect.copy());
        // The reader receives its own copy of the region, so bounds it saves are not affected by
        // the scanner's use of roiRect.
        TileScanner.scan(roiRect.copy(), reader);
    }

    /**
     * Reads planar strip image during scanning.
     */
    static class PlanarStripReader extends TileReader implements TileProcessor {
        private final StreamSource source;
        private final BlockElement output;
        /**
         * Strip offsets split per plane; entry i holds the offsets of sample plane i, in the order
         * the directory lists the planes.
         */
        private final long[][] planeOffsets;
        private final PixelDecoder predictor;
        private final StripTable stripTable;
        /**
         * Bytes of one image row within a single plane, using the whole pixel's bit depth divided
         * by the plane count; for 24 bits, width 10 and 3 planes: (240 + 7) / 8 / 3 = 10.
         */
        private final int rowBytes;
        private final BulletFormat mask;
        /**
         * Index of the last byte of a full row within one plane; with the numbers above (240 - 1)
         * / 8 / 3 = 9. A tile ending at this byte and starting at byte 0 covers whole rows.
         */
        private final int lastByteIndex;
        /**
         * Holds the left edge of the region given at construction; process compares a tile's left
         * edge with it to decide when to restart the decoder's row.
         */
        private final int tileRight;
        /**
         * Holds the right edge of the region given at construction; the strip index only advances
         * at a strip boundary when the tile reaches this edge.
         */
        private final int tileBottom;
        private final int bitsPerSample;
        private final TiffStripImage owner;
        /**
         * Top row of the last processed tile; a tile with the same top first takes rows the
         * decoder has cached.
         */
        private int lastRow;
        /**
         * Colour written into rows of strips that failed to decode; replaced by the mask colour
         * when the mask mode is nonzero.
         */
        private int fillValue = FillColors.getDefault();
        /**
         * Exclusive end row of the last strip that failed to decode; rows before it are filled
         * instead of decoded again.
         */
        private int decodedUpTo;
        private int planeCount = 1;

        /**
         * Constructor.
         */
        public PlanarStripReader(TiffStripImage owner, StreamSource source, BlockElement block, Rectangle2 tile) {
            this.tileRight = tile.getLeft();
            this.tileBottom = tile.getRight();
            this.output = block;
            this.source = source;
            this.owner = owner;
            long[] offsets = owner.getDirectory().getStripOffsets();
            planeCount = owner.getDirectory().getSamplesPerPixel();
            // The offsets must split evenly into one group per plane: with 6 offsets and 3 samples
            // per pixel each plane has 2 strips, while 7 offsets or 0 samples are rejected.
            if (planeCount < 1 || planeCount > Math.max(offsets.length, 1) || offsets.length % planeCount != 0) {
                throw new ImageFormatException(Strings.format(
                        "Invalid strip offsets value {0} for samples count {1}",
                        new Object[]{TypeConverter.box(Integer.valueOf(offsets.length)),
                                TypeConverter.box(Integer.valueOf(planeCount))}));
            }
            int planeOffsetLength = offsets.length / planeCount;
            int[][] predictorParameters = TiffImageUtils.getDecoderParameters(owner.getDirectory());
            predictor = owner.createDecoder(owner.getDirectory(), predictorParameters, tile.copy());
            bitsPerSample = owner.getDirectory().getBitsPerPixel();
            // rowBytes and lastByteIndex are per-plane values, so byte positions computed from
            // them address a single plane.
            rowBytes = (bitsPerSample * owner.getWidth() + 7) / 8 / planeCount;
            mask = owner.mask;
            lastByteIndex = (bitsPerSample * owner.getWidth() - 1) / 8 / planeCount;
            // A nonzero mask mode also makes process fill failed strips instead of throwing.
            if (mask != null && mask.getMode() != 0) {
                fillValue = mask.getColor().toArgb();
            }
            // The strip table counts strips per plane, since every plane has the same row layout.
            stripTable = new StripTable(owner.getRowsPerStrip(), offsets.length / planeCount, owner.getHeight());

            // Copy each plane's consecutive block of offsets so a strip index can be looked up per
            // plane.
            this.planeOffsets = new long[planeCount][];
            for (int i = 0; i < planeCount; i++) {
                final long[] planeOffsets = new long[planeOffsetLength];
                System.arraycopy(owner.getDirectory().getStripOffsets(), i * planeOffsetLength, planeOffsets, 0, planeOffsetLength);
                this.planeOffsets[i] = planeOffsets;
            }
        }

        /**
         * Fills one tile. Cached rows are taken first, then rows are decoded strip by strip from
         * every plane, interleaved into pixel order and passed to the decoder, which advances the
         * write position in the tile buffer. Rows of failed strips are filled when allowed. The
         * buffer is post-processed and written to the block at the tile's location.
         */
        @Override
        public void process(Rectangle2 tile) {
            int tileWidth = tile.getWidth();
            int tileLeft = tile.getLeft();
            int tileHeight = tile.getHeight();
            int tileRight = tile.getRight();
            int tileTop = tile.getTop();
            int tileBottom = tile.getBottom();
            // Pixel count of the tile; loc counts pixels already written and the work stops once
            // it reaches this.
            int capacity = tileWidth * tileHeight;
            int[] tileBuffer = new int[capacity];
            int loc = 0;
            // Only a tile with the same top as the previous one reuses cached rows; lastRow starts
            // at 0, so this also applies to the first tile at row 0.
            if (lastRow == tileTop) {
                int[] index = new int[]{loc};
                predictor.copyCachedRows(tileBuffer, index);
                loc = index[0];
            }

            if (loc < capacity) {
                // The 1st byte of left edge
                int leftOffset = (bitsPerSample * (tileLeft + loc)) / 8 / planeCount;
                // The last byte of right edge
                int rightOffset = (bitsPerSample * tileRight - 1) / 8 / planeCount;
                // Bytes to read per row within one plane, from the first byte of the left edge to
                // the last byte of the right edge, both inclusive.
                int rowByteSize = rightOffset - leftOffset + 1;
                int startIndex = 0;
                // Tiles starting at row 0 begin in strip 0 without a lookup.
                if (tileTop > 0) {
                    startIndex = stripTable.getStripIndex(tileTop);
                }

                int row = tileTop;
                while (loc < capacity && row < tileBottom) {
                    // Move to the next strip when the row reaches its first row, but only for
                    // tiles reaching the right edge saved at construction.
                    if (row == stripTable.getStartRow(startIndex + 1) && this.tileBottom == tileRight) {
                        startIndex += 1;
                    }

                    // Rows below decodedUpTo belong to a strip that already failed; fill them and
                    // recompute the row from how many pixels are now written.
                    if (row < decodedUpTo) {
                        int[] index = new int[]{loc};
                        fillMissing(tileBuffer, tileTop, tileWidth, index);
                        loc = index[0];
                        row = loc / tileWidth + tileTop;
                        continue;
                    }

                    // The decoder row is restarted only for tiles that start at the left edge
                    // saved at construction.
                    if (tileLeft == this.tileRight) {
                        predictor.startRow(tileLeft, row);
                    }

                    int rows = 1;
                    // When the tile spans whole rows, read up to the end of the strip or tile in
                    // one go; with the next strip at row 16, row 5 and tile bottom 10, rows =
                    // min(11, 5) = 5.
                    if (leftOffset == 0 && rightOffset == lastByteIndex) {
                        rows = MathHelper.min(stripTable.getStartRow(startIndex + 1) - row, tileBottom - row);
                    }

                    // Pixel index in the tile buffer that is reached once these rows are decoded;
                    // decoding repeats until loc reaches it.
                    long targetPos = (row + rows - tileTop) * tileWidth;
                    // Bytes to read from each plane for these rows.
                    long length = rows * rowByteSize;

                    final DecodeResult[] streams = (DecodeResult[]) SystemArray.unbox(
                            SystemArray.createInstance(TypeConverter.typeOf(DecodeResult.class), planeCount));
                    final StripDecoderStream[] streamReaders = new StripDecoderStream[planeCount];
                    for (int i = 0; i < planeCount; i++) {
                        // Each plane starts at its strip offset, plus whole plane rows from the
                        // strip start to this row, plus the left edge byte.
                        long planeOffset = planeOffsets[i][startIndex] + ((row - stripTable.getStartRow(startIndex)) * rowBytes) + leftOffset;
                        streamReaders[i] = new StripDecoderStream(source, planeOffset, length);
                    }
                    // Reads a chunk from every plane per pass until enough pixels are decoded or a
                    // plane fails.
                    do {
                        for (int i = 0; i < planeCount; i++) {
                            streamReaders[i].read().copyTo(streams[i]);
                        }
                        // Decode only when every plane's chunk succeeded, because the interleaved
                        // scanline needs bytes from all of them.
                        if (ArrayQueries.allMatch(streams, new Predicate() {
                            /**
                             * Checks whether the strip plane was decoded without error.
                             *
                             * @param result The decode result.
                             * @return Whether the status is zero.
                             */
                            public boolean isSuccess(DecodeResult result) {
                                return result.status == 0;
                            }

                            @Override
                            public boolean invoke(Object o) {
                                return isSuccess((DecodeResult) o);
                            }
                        })) {
                            // Room for one chunk from every plane.
                            byte[] scanline = BreakType.newByteArray(length * planeCount);
                            // Interleave the planes sample by sample, the bytes of a sample kept together
                            final int sampleBytes = Math.max(1, bitsPerSample / planeCount / 8);
                            // With 48 bits and 3 planes sampleBytes is 2, so byte 3 of plane 1
                            // goes to 3 / 2 * 6 + 1 * 2 + 3 % 2 = 9, the second byte of the second
                            // pixel's middle sample.
                            for (long i = 0; i < length; i++) {
                                for (long j = 0; j < planeCount; j++) {
                                    scanline[(int) (i / sampleBytes * planeCount * sampleBytes + j * sampleBytes + i % sampleBytes)] = streams[(int) j].data[(int) i];
                                }
                            }

                            // The decoder writes pixels from the index it is given and returns the
                            // advanced index in the same array slot.
                            int[] index = new int[]{loc};
                            predictor.decode(scanline, scanline.length, tileBuffer, index);
                            loc = index[0];
                            // Stop once the requested rows are complete; otherwise read the next
                            // chunk of every plane.
                            if (loc >= targetPos) {
                                break;
                            }
                            continue;
                        }

                        // Without a mask, or with mode 0, a failure is an error naming the strip
                        // and the message of the first failed plane.
                        if (mask == null || mask.getMode() == 0) {
                            final int errIndex = ArrayQueries.indexOfFirst(streams, new Predicate() {
                                /**
                                 * Checks whether the strip plane failed to decode.
                                 *
                                 * @param result The decode result.
                                 * @return Whether the status is non-zero.
                                 */
                                public boolean isFailure(DecodeResult result) {
                                    return result.status != 0;
                                }

                                @Override
                                public boolean invoke(Object o) {
                                    return isFailure((DecodeResult) o);
                                }
                            });

                            throw new ImageFormatException(Strings.concat(new String[]{
                                    "Failed to decode the image strip ",
                                    IntHelper.toString(startIndex),
                                    ". Details: ",
                                    streams[errIndex].message}));
                        }

                        // Mark every row to the end of the failed strip as filled, so later rows
                        // and later tiles above that row skip decoding it.
                        decodedUpTo = stripTable.getStartRow(startIndex + 1);
                        int[] index = new int[]{loc};
                        fillMissing(tileBuffer, tileTop, tileWidth, index);
                        loc = index[0];
                        break;
                    }
                    while (true);
                    // Continue after the rows just handled; a row still below decodedUpTo is
                    // filled on the next pass.
                    row = row + rows;
                }
            }

            // Post-processing runs on the finished buffer before it is stored, and lastRow is
            // updated only after the tile is complete.
            postProcess(owner.getDirectory(), tileBuffer, tile.copy());
            lastRow = tileTop;
            output.setPixels(tile, tileBuffer, tile.getLocation(), new Point2(tile.getRight(), tile.getBottom()));
        }

        /**
         * Writes fillValue from loc up to the end of the failed strip's rows within the tile,
         * bounded by the buffer end. With tileWidth 8, tileTop 4, decodedUpTo 16, loc 10 and 64
         * pixels: needFill 96, so min(54, 86) = 54 pixels fill the rest.
         */
        private void fillMissing(int[] buf, int tileTop, int tileWidth, int[] loc) {
            int needFill = tileWidth * (decodedUpTo - tileTop);
            int fillCount = MathHelper.min(buf.length - loc[0], needFill - loc[0]); // Attempt to prevent overflow
            Arrays.fill(buf, loc[0], loc[0] + fillCount, fillValue);
            loc[0] += fillCount;
        }
    }

    /**
     * Reads chunky strip image during scanning.
     */
    static class ChunkyStripReader extends TileReader implements TileProcessor {
        /**
         * Same reading as the planar reader over a single strip sequence: byte positions are not
         * divided by a plane count and decoded bytes go to the decoder without interleaving.
         */
        private final StreamSource source;
        private final BlockElement output;
        /**
         * Strip offsets in file order, one per strip, indexed by the strip table.
         */
        private final long[] offsets;
        private final PixelDecoder predictor;
        private final StripTable stripTable;
        /**
         * Bytes of a full image row, e.g. 24 bits and width 10 give (240 + 7) / 8 = 30.
         */
        private final int rowBytes;
        /**
         * Left edge of the region given at construction, compared with each tile's left edge.
         */
        private final int tileRight;
        /**
         * Right edge of the region given at construction, compared with each tile's right edge
         * before advancing the strip index.
         */
        private final int tileBottom;
        private final BulletFormat mask;
        private final int bitsPerSample;
        private final int lastByteIndex;
        private final TiffStripImage owner;
        /**
         * Top of the last processed tile, used to decide whether cached decoder rows are copied
         * first.
         */
        private int lastRow;
        private int fillValue = FillColors.getDefault();
        /**
         * Exclusive end row of the last strip that failed and was filled.
         */
        private int decodedUpTo;

        /**
         * Constructor.
         */
        public ChunkyStripReader(TiffStripImage owner, StreamSource source, BlockElement block, Rectangle2 tile) {
            this.tileRight = tile.getLeft();
            this.tileBottom = tile.getRight();
            this.output = block;
            this.source = source;
            this.owner = owner;
            this.offsets = owner.getDirectory().getStripOffsets();
            // Every offset is one strip, so the table covers all offsets for the image height.
            this.stripTable = new StripTable(owner.getRowsPerStrip(), offsets.length, owner.getHeight());
            int[][] predictorParameters = TiffImageUtils.getDecoderParameters(owner.getDirectory());
            this.predictor = owner.createDecoder(owner.getDirectory(), predictorParameters, tile);
            this.bitsPerSample = owner.getDirectory().getBitsPerPixel();
            this.rowBytes = (bitsPerSample * owner.getWidth() + 7) / 8;
            this.mask = owner.mask;
            // Last byte of a full row; together with a left byte of 0 it marks a tile covering
            // whole rows.
            this.lastByteIndex = (bitsPerSample * owner.getWidth() - 1) / 8;
            if (mask != null && mask.getMode() != 0) {
                fillValue = mask.getColor().toArgb();
            }
        }

        /**
         * Fills one tile from the interleaved strips: cached rows first, then each needed row
         * range is read from its strip, decoded into the tile buffer, or filled with fillValue
         * when its strip fails and the mask allows it.
         */
        @Override
        public void process(Rectangle2 tile) {
            final int tileWidth = tile.getWidth();
            final int tileLeft = tile.getLeft();
            final int tileHeight = tile.getHeight();
            final int tileRight = tile.getRight();
            final int tileTop = tile.getTop();
            final int tileBottom = tile.getBottom();
            final int capacity = tileWidth * tileHeight;
            int[] tileBuffer = new int[capacity];
            int loc = 0;
            // Reuses rows the decoder cached while processing the previous tile with the same top.
            if (lastRow == tileTop) {
                final int[] index = new int[]{loc};
                predictor.copyCachedRows(tileBuffer, index);
                loc = index[0];
            }
            if (loc < capacity) {
                // The 1st byte of left edge
                int leftOffset = (bitsPerSample * (tileLeft + loc)) / 8;

                // The last byte of right edge
                int rightOffset = (bitsPerSample * tileRight - 1) / 8;
                int rowByteSize = rightOffset - leftOffset + 1;
                int startIndex = 0;
                if (tileTop > 0) {
                    startIndex = stripTable.getStripIndex(tileTop);
                }

                int row = tileTop;
                while (loc < capacity && row < tileBottom) {
                    // Moves to the next strip at its first row only for tiles whose right edge
                    // matches the one saved at construction.
                    if (row == stripTable.getStartRow(startIndex + 1) && this.tileBottom == tileRight) {
                        startIndex = startIndex + 1;
                    }

                    // Rows of a failed strip are filled, and the row is derived again from the
                    // pixels written.
                    if (row < decodedUpTo) {
                        final int[] index = new int[]{loc};
                        fillMissing(tileBuffer, tileTop, tileWidth, index);
                        loc = index[0];
                        row = loc / tileWidth + tileTop;
                        continue;
                    }

                    if (tileLeft == this.tileRight) {
                        predictor.startRow(tileLeft, row);
                    }

                    // Byte position of this row's left edge: strip start, plus full rows since the
                    // strip's first row, plus the left edge byte.
                    long offset = offsets[startIndex] + ((row - stripTable.getStartRow(startIndex)) * rowBytes) + leftOffset;
                    int rows = 1;
                    // Whole-row tiles read several rows at once, up to the strip end or tile
                    // bottom.
                    if (leftOffset == 0 && rightOffset == lastByteIndex) {
                        // Read multiple rows if required row is full
                        rows = MathHelper.min(stripTable.getStartRow(startIndex + 1) - row, tileBottom - row);
                    }

                    // Decoding continues until the tile buffer holds every pixel of these rows.
                    final long targetPos = (row + rows - tileTop) * tileWidth;
                    final StripDecoderStream deflateStream =
                            new StripDecoderStream(source, offset, rows * rowByteSize);
                    // Each pass decodes one chunk; a successful chunk that leaves loc short of
                    // targetPos leads to another read.
                    do {
                        final DecodeResult deflateStream1 = deflateStream.read();
                        if (deflateStream1.status == 0) {
                            final int[] index = new int[]{loc};
                            predictor.decode(deflateStream1.data, deflateStream1.length, tileBuffer, index);
                            loc = index[0];
                            if (loc >= targetPos) {
                                break;
                            }
                            continue;
                        }

                        // Failure is only tolerated when the mask has a nonzero mode.
                        if (mask == null || mask.getMode() == 0) {
                            throw new ImageFormatException(Strings.concat(new String[]{
                                    "Failed to decode the image strip ",
                                    IntHelper.toString(startIndex),
                                    ". Details: ",
                                    deflateStream1.message}));
                        }

                        // Rows up to the next strip's first row are treated as failed and filled
                        // with fillValue.
                        decodedUpTo = stripTable.getStartRow(startIndex + 1);
                        final int[] index = new int[]{loc};
                        fillMissing(tileBuffer, tileTop, tileWidth, index);
                        loc = index[0];
                        break;
                    }
                    while (true);
                    // Skips past the rows just decoded or filled.
                    row = row + rows;
                }
            }

            // The tile is post-processed, recorded as the last tile top, and written to the block
            // at its location.
            postProcess(owner.getDirectory(), tileBuffer, tile.copy());
            lastRow = tileTop;
            output.setPixels(tile.copy(), tileBuffer, tile.getLocation().copy(), new Point2(tile.getRight(), tile.getBottom()));
        }

        /**
         * Same fill as the planar reader, written one pixel at a time; a count of zero or less
         * writes nothing.
         */
        private void fillMissing(int[] buf, int tileTop, int tileWidth, int[] loc) {
            int count = tileWidth * (decodedUpTo - tileTop);
            count = MathHelper.min(buf.length - loc[0], count - loc[0]); // Attempt to prevent overflow
            for (int i = 0; i < count; i++) {
                buf[loc[0]++] = fillValue;
            }
        }
    }
}
