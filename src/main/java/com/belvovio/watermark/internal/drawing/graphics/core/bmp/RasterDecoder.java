package com.belvovio.watermark.internal.drawing.graphics.core.bmp;

import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.RowInfo;
import com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette;
import com.belvovio.watermark.internal.drawing.graphics.ByteWriter;
import com.belvovio.watermark.internal.drawing.graphics.RawRegionReader;
import com.belvovio.watermark.internal.drawing.graphics.FallbackMap;
import com.belvovio.watermark.internal.drawing.IntPoint;
import com.belvovio.watermark.internal.drawing.graphics.IntWriter;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.drawing.graphics.RowConfig;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.drawing.graphics.core.memory.TypeSizes;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.core.system.ValueFormatter;
import com.belvovio.watermark.internal.c.a.i.t.color.PixelConverter;
import com.belvovio.watermark.internal.c.a.i.t.color.PixelTransformFactory;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.util2.StreamReader;
import com.belvovio.watermark.internal.drawing.graphics.core.tiling.ContentOperationVisitor;
import com.belvovio.watermark.internal.drawing.graphics.RegionDecoder;
import com.belvovio.watermark.internal.drawing.graphics.core.tiling.MemoryLimit;
import com.belvovio.watermark.internal.c.a.i.t.tiling.TileProcessor;

/**
 * Base class for a bmp decoder.
 */
public abstract class RasterDecoder extends BitmapRegionLocator implements RawRegionReader {
    /**
     * The palette.
     */
    private RenderContext palette;

    /**
     * Initializes a new instance of the {@link RasterDecoder} class.
     *
     * @param header
     *            The bmp header.
     * @param streamContainer
     *            The source bitmap stream.
     * @param alphaStream
     *            The alpha stream.
     * @param palette
     *            The dynamic palette.
     */
    protected RasterDecoder(BmpHeader header, Stream streamContainer, IPalette alphaStream, RenderContext palette) {
        super(header, streamContainer, alphaStream);
        this.palette = palette;
    }

    /**
     * Constructs new RowConfig instance.
     *
     * @return The {@link RowConfig} instance.
     */
    @Override
    public RowConfig createRowConfig() {
        RowConfig rowConfig = new RowConfig();
        BmpHeader header = this.getHeader();
        rowConfig.setAlphaStream(this.getAlphaStream());
        rowConfig.setLineSize(header.getLineSize());
        // Maps the bit depth to a row pixel format. 24-bit data is taken as BGR and 16-bit data as
        // 555. Any unlisted depth throws NotSupportedException.
        int bitsCount = TypeHelper.convertInt(header.getBitsPerPixel(), 8);
        switch (bitsCount) {
            case 32:
                rowConfig.setPixelFormat(PixelFormat.rgb32Bpp());
                break;

            case 24:
                rowConfig.setPixelFormat(PixelFormat.rgb24BppBgr());
                break;

            case 16:
                rowConfig.setPixelFormat(PixelFormat.rgb16Bpp555());
                break;

            case 8:
                rowConfig.setPixelFormat(PixelFormat.rgbIndexed8Bpp());
                break;

            case 4:
                rowConfig.setPixelFormat(PixelFormat.rgbIndexed4Bpp());
                break;

            case 2:
                rowConfig.setPixelFormat(PixelFormat.rgbIndexed2Bpp());
                break;

            case 1:
                rowConfig.setPixelFormat(PixelFormat.rgbIndexed1Bpp());
                break;

            default:
                throw new NotSupportedException(ErrorCodes.concat(new String[] {"The ", ValueFormatter.format(bitsCount), " bits count is not supported."}));
        }
        return rowConfig;
    }

    /**
     * Indicates whether the bitmap can be read with {@link #readRegion(Rectangle2, RowConfig, ByteWriter)}.
     * Always returns true.
     *
     * @return Returns true in case reader able to read region, otherwise false.
     */
    @Override
    public boolean isRawDataAvailable() {
        return true;
    }

    /**
     * Reads a region of a bitmap into specified {@link ByteWriter}.
     *
     * @param region
     *            The part to read.
     * @param config
     *            The config.
     * @param rawStream
     *            The destination stream.
     */
    @Override
    public void readRegion(Rectangle2 region, RowConfig config, ByteWriter rawStream) {
        ImageRowDecoder decoder = new ImageRowDecoder(this, config, rawStream);
        // The conversion itself is done in ImageRowDecoder.decodeRows. This method only hands the
        // region and the decoder to TileProcessor.
        TileProcessor.processArea(region.getRect(), decoder);
    }

    /**
     * Reads a region of a bitmap without applying any palettes and color converting.
     *
     * @param region
     *            The part of an image to read.
     * @param destionationInfo
     *            The config.
     */
    @Override
    public void readRegionInts(Rectangle2 region, IntWriter destionationInfo) {
        IntRowDecoder decoder = new IntRowDecoder(this, destionationInfo);
        // Pixels are produced by IntRowDecoder.decodeRows via expandRow, without any palette or
        // colour conversion.
        TileProcessor.processArea(region.getRect(), decoder);
    }

    /**
     * Provides raw ARGB pixels beyond palette.
     *
     * @param result
     *            The destination array.
     * @param row
     *            The row data in a byte array.
     * @param region
     *            The part of a bitmap to read.
     * @param bytesPerRow
     *            The number of bytes per row.
     */
    public abstract void expandRow(int[] result, final byte[] row, Rectangle2 region, int bytesPerRow);

    /**
     * Provides functionality to read bmp as <see cref="int"/> pixels.
     */
    private static class IntRowDecoder extends RowLoader implements RegionDecoder {
        /**
         * The destination integers writer.
         */
        private final IntWriter intWriter;

        /**
         * Initializes a new instance of the {@link IntRowDecoder} class.
         *
         * @param owner
         *            The decoder providing data.
         * @param intWriter
         *            The destionationInfo to read.
         */
        public IntRowDecoder(RasterDecoder owner, IntWriter intWriter) {
            super(owner);
            this.intWriter = intWriter;
        }

        /**
         * Read and decode the specified region of a bitmap.
         *
         * @param area
         *            The region of an image to decode.
         */
        @Override
        public void decodeRows(Rectangle2 area) {
            // A positive MemoryLimit caps the pixel count, and going over it throws
            // OutOfMemoryError before the array is allocated. A limit of zero or less means no
            // cap.
            int pixelsCount = area.getWidth() * area.getHeight();
            int maxArraySize = MemoryLimit.getLimit();
            if (maxArraySize > 0 && pixelsCount > maxArraySize) {
                throw new OutOfMemoryError();
            }

            int[] result = new int[pixelsCount];
            final byte[] row = this.readRowBytes(area.getRect());
            // Raw rows are packed back to back, so the per-row length is the total divided by the
            // height. For example, 3 rows in 30 bytes give 10. The area height must be positive.
            int bytesPerRow = row.length / area.getHeight();
            this.owner.expandRow(result, row, area.getRect(), bytesPerRow);
            this.intWriter.write(area.getRect(), result, area.getOrigin().getPoint(), new IntPoint(area.getRight(), area.getBottom()));
        }

        /**
         * Estimates the region byte lenght.
         *
         * @param area
         *            The region to estimate
         * @return The region byte lenght
         */
        @Override
        public long estimateRegionBytes(Rectangle2 area) {
            // The region estimate is one int per pixel plus the raw bytes of every row. For
            // example, a 10x4 area with 5 bytes per row is sizeOf(40 ints) + sizeOf(20 bytes).
            long i = ContentOperationVisitor.sizeOf(area.getWidth() * area.getHeight(), Integer.class);
            int countBytes = this.owner.locateRegion(area.getRect()).getByteBorder().byteCount;
            long j = i + (ContentOperationVisitor.sizeOf(countBytes * area.getHeight(), Byte.class));

            return j;
        }

        /**
         * Estimates the row byte lenght.
         *
         * @param area
         *            The region to estimate
         * @return The region byte lenght
         */
        @Override
        public long estimateRowBytes(Rectangle2 area) {
            // The same estimate for a single row: width ints plus one row of raw bytes.
            long i = ContentOperationVisitor.sizeOf(area.getWidth(), Integer.class);
            int bytesToRead = this.owner.locateRegion(area.getRect()).getByteBorder().byteCount;
            long j = i + ContentOperationVisitor.sizeOf(bytesToRead, Byte.class);

            return j;
        }

        @Override
        public long estimateBaseBytes() {
            return ContentOperationVisitor.sizeOf(1, Integer.class) + ContentOperationVisitor.sizeOf(1, Byte.class);
        }
    }

    /**
     * Provides basic functionality to read one row as raw pixels.
     */
    private static class RowLoader {
        /**
         * The decoder providing a base for a data source.
         */
        protected final RasterDecoder owner;

        /**
         * Initializes a new instance of the {@link RowLoader} class.
         *
         * @param owner
         *            The owner.
         */
        protected RowLoader(RasterDecoder owner) {
            this.owner = owner;
        }

        /**
         * Reads bytes of a row beyond color conversions.
         *
         * @param area
         *            The region to read.
         * @return An array of bytes of a row.
         */
        protected byte[] readRowBytes(Rectangle2 area) {
            // Rows are copied into one array with no padding, so row i starts at i*byteCount,
            // whatever the stride in the stream.
            RowInfo border = this.owner.locateRegion(area.getRect()).getByteBorder();
            int len = border.byteCount;
            byte[] row = new byte[len * area.getHeight()];
            copyRows(row, len, border.offset, border.step, area.getHeight());
            return row;
        }

        /**
         * Copies <paramref name="vCount"/> rows from a source bitmap stream
         * to a <paramref name="container"/>.
         *
         * @param container
         *            The destination.
         * @param hLen
         *            H-size.
         * @param offset
         *            The source offset.
         * @param step
         *            Row size.
         * @param vCount
         *            V-size.
         */
        private void copyRows(byte[] container, int hLen, long offset, long step, int vCount) {
            // Each row is found by seeking, because stored rows are step apart and step is
            // negative for bottom-up bitmaps. The reader is disposed even if a read fails.
            StreamReader streamReader = new StreamReader(this.owner.getStreamContainer());
            try {
                for (int i = 0; i < vCount; i++) {
                    streamReader.setPosition(offset);
                    streamReader.read(container, hLen * i, hLen);
                    offset += step;
                }
            } finally {
                streamReader.dispose();
            }
        }
    }

    /**
     * Proides functionality to read/decode a bitmap in a set of regions.
     */
    private static class ImageRowDecoder extends RowLoader implements RegionDecoder {
        /**
         * The destination stream.
         */
        private final ByteWriter writer;

        /**
         * The target pixel format.
         */
        private final PixelFormat pixelFormat;

        /**
         * The alpha stream.
         */
        private final IPalette alphaStream;

        /**
         * Specifies the dithering method will be used for converting process.
         */
        private final int ditheringMethod;

        /**
         * The information regarding palette.
         */
        private final Matrix paletteInfo;

        /**
         * The mapping of colors to another colors.
         */
        private final FallbackMap fallbackMap;

        /**
         * The synonym for unmatched colors.
         */
        private final int fallbackIndex;

        /**
         * The line size of the destination bitmap.
         */
        private final int lineSize;

        /**
         * Initializes a new instance of the {@link ImageRowDecoder} class.
         *
         * @param owner
         *            The decoder providing desired handled region.
         * @param config
         *            The writing configuration.
         * @param writer
         *            The raw source stream to write handled pixels.
         */
        public ImageRowDecoder(RasterDecoder owner, RowConfig config, ByteWriter writer) {
            // Every config value is read once here. Later changes to config are not seen by this
            // decoder.
            super(owner);
            this.writer = writer;
            this.pixelFormat = config.getPixelFormat();
            this.alphaStream = config.getAlphaStream();
            this.ditheringMethod = config.getDitheringMethod();
            this.paletteInfo = config.getPaletteInfo();
            this.fallbackMap = config.getFallbackMap();
            this.fallbackIndex = config.getFallbackIndex();
            this.lineSize = config.getLineSize();
        }

        /**
         * Decodes an image in one region.
         *
         * @param area
         *            The source part of an image to convert.
         */
        @Override
        public void decodeRows(Rectangle2 area) {
            byte[] raw = this.readRowBytes(area.getRect());

            BmpHeader targetHeader = this.owner.getHeader();
            BmpHeader header = new BmpHeader();
            header.initialize();
            header.setWidth(targetHeader.getWidth());
            header.setBitsPerPixel(TypeHelper.convertIntOrDefault(this.pixelFormat.getBitsPerPixel(), 9));

            // Palette data is passed only when the owner has a palette; otherwise the converter
            // gets null.
            Object palette = null;
            if (this.owner.palette != null) {
                palette = this.owner.palette.getData();
            }
            PixelConverter converter = PixelTransformFactory.createConverter(targetHeader.getWidth(), targetHeader.getHeight(), targetHeader.getLineSize(), this.owner.getAlphaStream(), targetHeader.getPaletteData(), area.getRect(), this.alphaStream, this.pixelFormat, this.lineSize, this.ditheringMethod, this.paletteInfo, this.fallbackMap, this.fallbackIndex, palette);
            // The output holds lineSize bytes per row, where lineSize comes from the destination
            // config and not from the source header.
            byte[] decoded = new byte[this.lineSize * area.getHeight()];
            converter.convert(area.getRect(), raw, 0, decoded, 0);
            this.writer.write(area.getRect(), decoded, area.getOrigin().getPoint(), new IntPoint(area.getRight(), area.getBottom()));
        }

        /**
         * Estimates the region byte lenght.
         *
         * @param area
         *            The region to estimate
         * @return The region byte lenght
         */
        @Override
        public long estimateRegionBytes(Rectangle2 area) {
            // The region estimate is the raw source bytes plus converted rows. Converted rows are
            // sized by a header with the source width and the target bits per pixel.
            int countBytes = this.owner.locateRegion(area.getRect()).getByteBorder().byteCount;
            long j = ContentOperationVisitor.sizeOf(countBytes * area.getHeight(), Byte.class);

            BmpHeader targetHeader = this.owner.getHeader();
            BmpHeader header = new BmpHeader();
            header.initialize();
            header.setWidth(targetHeader.getWidth());
            header.setBitsPerPixel(TypeHelper.convertIntOrDefault(this.pixelFormat.getBitsPerPixel(), 9));

            j += ContentOperationVisitor.sizeOf(header.getLineSize() * area.getHeight(), Byte.class);

            return j;
        }

        /**
         * Estimates the row byte lenght.
         *
         * @param area
         *            The region to estimate
         * @return The region byte lenght
         */
        @Override
        public long estimateRowBytes(Rectangle2 area) {
            int countBytes = this.owner.locateRegion(area.getRect()).getByteBorder().byteCount;
            long j = ContentOperationVisitor.sizeOf(countBytes, Byte.class);

            BmpHeader targetHeader = this.owner.getHeader();
            BmpHeader header = new BmpHeader();
            header.initialize();
            header.setWidth(targetHeader.getWidth());
            header.setBitsPerPixel(TypeHelper.convertIntOrDefault(this.pixelFormat.getBitsPerPixel(), 9));

            j += ContentOperationVisitor.sizeOf(header.getLineSize(), Byte.class);

            return j;
        }

        @Override
        public long estimateBaseBytes() {
            // This is a fixed overhead: 32, plus four ints, one long and two bytes as sized by
            // TypeSizes.
            return 32 + TypeSizes.sizeOf(int.class) * 4 + TypeSizes.sizeOf(long.class) + TypeSizes.sizeOf(byte.class) * 2;
        }
    }
}
