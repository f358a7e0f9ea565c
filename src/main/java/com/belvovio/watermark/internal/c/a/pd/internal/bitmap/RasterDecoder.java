package com.belvovio.watermark.internal.c.a.pd.internal.bitmap;

import com.belvovio.watermark.internal.c.a.pd.internal.pixelconvert.PixelConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixelconvert.PixelConverterBase;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BreakType;
import com.belvovio.watermark.internal.c.a.pd.internal.imaging.BufferPool;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.imaging.DataSource;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.imaging.RasterSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.processing.MemoryEstimator;
import com.belvovio.watermark.internal.c.a.pd.internal.processing.MemoryLimits;
import com.belvovio.watermark.internal.c.a.pd.internal.processing.TileDecoder;
import com.belvovio.watermark.internal.c.a.pd.internal.processing.TileWalker;

/**
 * The base class for all standard decoders.
 */
public abstract class RasterDecoder extends RasterReaderBase implements RasterSource {
    /**
     * Initializes a new instance of the RasterDecoder class.
     *
     * @param source    The source.
     * @param container The stream container.
     * @param colorMap  The color map.
     */
    protected RasterDecoder(BitmapImage source, DataStream container, CodecOptions colorMap) {
        super(source, container, colorMap);
    }

    @Override
    public AttributeIndex createDescriptor() {
        AttributeIndex descriptor = new AttributeIndex();

        // Works on a copy, so the descriptor is built without sharing the reader's header object.
        BitmapImage header = getHeader().copy();

        descriptor.setColorMap(getColorMap());
        descriptor.setRowAlign(header.getRowStride());
        // guess pixel format from header
        int bpp = header.getBitCount();
        // Only these bit counts map to a pixel format; any other value throws
        // InvalidDataException. 16 bits is read as 5-5-5 RGB.
        switch (bpp) {
            case 32:
                descriptor.setPixelFormat(PixelFormat.createRgb32Bpp());
                break;
            case 24:
                descriptor.setPixelFormat(PixelFormat.createRgb24Bpp());
                break;
            case 16:
                descriptor.setPixelFormat(PixelFormat.createRgb16Bpp555());
                break;
            case 8:
                descriptor.setPixelFormat(PixelFormat.createRgbIndexed8Bpp());
                break;
            case 4:
                descriptor.setPixelFormat(PixelFormat.createRgbIndexed4Bpp());
                break;
            case 2:
                descriptor.setPixelFormat(PixelFormat.createRgbIndexed2Bpp());
                break;
            case 1:
                descriptor.setPixelFormat(PixelFormat.createRgbIndexed1Bpp());
                break;
            default:
                throw new InvalidDataException(Strings.concat(new String[]{"The ",
                        IntHelper.toString(bpp), " bits count is not supported."}));
        }

        return descriptor;
    }

    /// <summary>
    /// Gets a value indicating whether this instance is raw data available.
    /// </summary>
    /// <value>
    /// <c>true</c> if this instance is raw data available; otherwise, <c>false</c>.
    /// </value>
    @Override
    public boolean isRawDataAvailable() {
        return true;
    }

    @Override
    public void readRawPixels(Rectangle2 rect, AttributeIndex descriptor, BreakType callback) {
        TileWalker.walk(rect, new RawPixelReader(this, descriptor, callback));
    }

    @Override
    public void readIntPixels(Rectangle2 rect, BlockElement target) {
        TileWalker.walk(rect, new IntPixelReader(this, target));
    }

    /// <summary>
    /// Converts raw (encoded) data to 32 bits per pixel colored ints.
    /// </summary>
    /// <param name="dest">The destination ints. Has a length of <c>width</c> * <c>height</c>.</param>
    /// <param name="src">The source raw data, bandwise, in the source color depth.</param>
    /// <param name="rect">The rectangle subject to unpack.</param>
    /// <param name="rowbytes">The raw row length in bytes.</param>
    public abstract void unpackToInts(int[] dest, byte[] src, Rectangle2 rect, int rowbytes);

    /**
     * The base class for reading image data in rows.
     */
    private static class RowReaderBase {
        /// <summary>
        /// The decoder.
        /// </summary>
        protected RasterDecoder decoder = null;

        /**
         * Initializes a new instance of the RowReaderBase class.
         *
         * @param decoder The decoder.
         */
        protected RowReaderBase(RasterDecoder decoder) {
            this.decoder = decoder;
        }

        /**
         * Reads the rows of the given band.
         *
         * @param rect The rectangle specifying the required band.
         * @return Return byte array
         */
        protected byte[] readRows(Rectangle2 rect) {
            // The layout depends only on rect and the header, so it is recomputed for every band.
            RasterReaderBase.ScanWindow window = decoder.computeLayout(rect);
            // Holds rect.getHeight() rows of window.rowCount bytes each, packed with no gap
            // between them.
            byte[] rowblock = new byte[window.rowCount * rect.getHeight()];
            // Rows land in the band's top-to-bottom order whatever the storage order, because
            // offset starts at the band's top row and stride is negative for bottom-up images.
            long offset = window.offset;

            // copy the rows one by one
            copyRows(rowblock, window.rowCount, offset, window.stride, rect.getHeight());

            return rowblock;
        }

        /**
         * Copies the rows.
         *
         * @param rowblock The destination rowblock.
         * @param rowCount The bytes to read per row.
         * @param offset   The first row offset.
         * @param stride   The stride.
         * @param rows     The number of rows.
         */
        private void copyRows(byte[] rowblock, int rowCount, long offset, long stride, int rows) {
            // A seek is needed before every row because rows are a stride apart in the stream, and
            // the stride may be negative.
            for (int i = 0; i < rows; i++) {
                decoder.getStream().seek(offset);
                decoder.getStream().read(rowblock, i * rowCount, rowCount);
                offset += stride;
            }
        }
    }

    /**
     * Reads tiles decoded to ints and passes them to the target.
     */
    private static class IntPixelReader extends RowReaderBase implements TileDecoder {
        /// <summary>
        /// The target.
        /// </summary>
        private BlockElement target = null;

        /**
         * Initializes a new instance of the IntPixelReader class.
         *
         * @param decoder The decoder.
         * @param target  The block data to wrap rows to.
         */
        public IntPixelReader(RasterDecoder decoder, BlockElement target) {
            super(decoder);
            this.target = target;
        }

        /// <summary>
        /// Decodes the tile to ints and passes them to the target.
        /// </summary>
        /// <param name="rect">The decoded rectangle.</param>
        @Override
        public void decodeTile(Rectangle2 rect) {
            // Pixel count of the band, e.g. 100 x 20 gives 2000 ints.
            int intlen = rect.getWidth() * rect.getHeight();

            // A limit of zero or less means no limit. Otherwise an oversized band fails before any
            // buffer is allocated.
            if (MemoryLimits.getMaxBufferLength().intValue() > 0
                    && intlen > MemoryLimits.getMaxBufferLength().intValue()) {
                throw new OutOfMemoryError();
            }

            // allocate a buffer for consecutive data lines
            int[] buffer = new int[intlen];
            // read a block of encoded data
            byte[] rowblock = readRows(rect);
            // compute row size including tail
            int rowbytes = rowblock.length / rect.getHeight();
            // convert to int array using distinct decoders

            decoder.unpackToInts(buffer, rowblock, rect, rowbytes);

            // Passes the band, its pixels, and its top-left and bottom-right corners.
            target.process(rect, buffer, rect.getLocation(),
                    new Point2(rect.getRight(), rect.getBottom()));
        }

        /**
         * Estimates memory used.
         *
         * @param rect The rectangle subject to estimate.
         * @return Return memory used.
         */
        @Override
        public long estimateMemoryUsed(Rectangle2 rect) {
            // Counts the same two arrays decodeTile allocates: the int output buffer and the
            // encoded row block.
            RasterReaderBase.ScanWindow window = decoder.computeLayout(rect.copy());
            return MemoryEstimator.estimate(rect.getWidth() * rect.getHeight(), Integer.class) + MemoryEstimator
                    .estimate(window.copy().rowCount * rect.getHeight(), Byte.class);

        }

        /**
         * Estimates minimum memory used by operation.
         *
         * @param rect The rectangle subject to estimate.
         * @return Return memory used.
         */
        @Override
        public long estimateMemoryMin(Rectangle2 rect) {
            // One row of each buffer, the least a single-row band needs.
            RasterReaderBase.ScanWindow window = decoder.computeLayout(rect.copy());
            return MemoryEstimator.estimate(rect.getWidth(), Integer.class) + MemoryEstimator
                    .estimate(window.copy().rowCount, Byte.class);
        }

        /**
         * Estimates fixed memory used by operation.
         *
         * @return Return memory used.
         */
        @Override
        public long estimateFixedMemory() {
            // One element of each buffer type.
            return MemoryEstimator.estimate(1, Integer.class)
                    + MemoryEstimator.estimate(1, Byte.class);
        }
    }

    /**
     * Reads tiles converted to the requested pixel format and passes them to the callback.
     */
    private static class RawPixelReader extends RowReaderBase implements TileDecoder {
        /// <summary>
        /// The callback.
        /// </summary>
        private BreakType callback = null;
        /// <summary>
        /// The required pixel format
        /// </summary>
        private PixelFormat pixelFormat = null;
        /// <summary>
        /// The color map
        /// </summary>
        private CodecOptions colorMap = null;
        /// <summary>
        /// The row align
        /// </summary>
        private int rowAlign = 0;
        /// <summary>
        /// The data source
        /// </summary>
        private DataSource dataSource = null;
        /// <summary>
        /// The buffer pool
        /// </summary>
        private BufferPool bufferPool = null;
        /// <summary>
        /// The channel count
        /// </summary>
        private int channelCount = 0;
        /// <summary>
        /// The bytes per sample
        /// </summary>
        private int bytesPerSample = 0;

        /**
         * Initializes a new instance of the RawPixelReader class.
         *
         * @param decoder    The decoder.
         * @param descriptor The running processor descriptor.
         * @param callback   The callback to send block band to.
         */
        public RawPixelReader(RasterDecoder decoder, AttributeIndex descriptor, BreakType callback) {
            // Settings are read from the descriptor once, when the reader is created.
            super(decoder);
            this.callback = callback;
            this.pixelFormat = descriptor.getPixelFormat();
            this.colorMap = descriptor.getColorMap();
            this.rowAlign = descriptor.getRowAlign();
            this.dataSource = descriptor.getDataSource();
            this.bufferPool = descriptor.getBufferPool();
            this.channelCount = descriptor.getChannelCount();
            this.bytesPerSample = descriptor.getBytesPerSample();
        }

        /// <summary>
        /// Decodes the source tile and sends the converted data to the callback.
        /// </summary>
        /// <param name="rect">The decoded rectangle.</param>
        @Override
        public void decodeTile(Rectangle2 rect) {
            // read a block of encoded data
            byte[] rowblock = readRows(rect);

            // The source geometry handed to the converter below comes from this copy.
            BitmapImage header = decoder.getHeader().copy();
            BitmapImage target = new BitmapImage();
            target.setDefaults();
            target.setWidth(header.getWidth());
            target.setBitCount(pixelFormat.getBitsPerPixel());
            // The source color map and pixel format come from the decoder. The destination ones
            // come from the values captured from the descriptor.
            PixelConverterBase pixelConverter = PixelConverter.createConverter(header.getWidth(), header.getHeight(),
                    header.getRowStride(), decoder.getColorMap(), header.getPixelFormat(), rect, colorMap, pixelFormat,
                    bytesPerSample, rowAlign, dataSource, bufferPool, channelCount);

            // bytesPerSample bytes per band row, e.g. 400 bytes and a height of 20 give 8000
            // bytes.
            byte[] buffer = new byte[bytesPerSample * rect.getHeight()];

            // unpack and arrange source pixels into new arrangement

            pixelConverter.convert(rect.copy(),
                    rowblock, 0, buffer, 0);

            // The callback gets copies of rect and its location, so it cannot change this reader's
            // rectangle.
            callback.process(rect.copy(), buffer, rect.getLocation().copy(),
                    new Point2(rect.getRight(), rect.getBottom()));
        }

        /**
         * Estimates memory used.
         *
         * @param rect The rectangle subject to estimate.
         */
        @Override
        public long estimateMemoryUsed(Rectangle2 rect) {
            // Source side: the encoded row block for the whole band.
            long rowblocklen = MemoryEstimator
                    .estimate(decoder.computeLayout(rect.copy()).copy().rowCount * rect.getHeight(), Byte.class);
            // A throwaway header with the image width and the target bit count yields the
            // destination row stride without touching the decoder's header.
            BitmapImage header = new BitmapImage();
            header.setDefaults();
            header.setWidth(decoder.getHeader().getWidth());
            header.setBitCount(pixelFormat.getBitsPerPixel());
            long buflen = MemoryEstimator.estimate(header.getRowStride() * rect.getHeight(), Byte.class);
            return rowblocklen + buflen;
        }

        /**
         * Estimates minimum memory used by operation.
         *
         * @param rect The rectangle subject to estimate.
         * @return Return memory used.
         */
        @Override
        public long estimateMemoryMin(Rectangle2 rect) {
            // Minimum case: a single row on each side.
            long rowblocklen = MemoryEstimator
                    .estimate(decoder.computeLayout(rect.copy()).copy().rowCount, Byte.class);
            BitmapImage header = new BitmapImage();
            header.setDefaults();
            header.setWidth(decoder.getHeader().getWidth());
            header.setBitCount(pixelFormat.getBitsPerPixel());
            long buflen = MemoryEstimator.estimate(header.getRowStride(), Byte.class);
            return rowblocklen + buflen;
        }

        /**
         * Estimates fixed memory used by operation.
         *
         * @return Return memory used.
         */
        @Override
        public long estimateFixedMemory() {
            // A constant plus the sizes of four ints, one long and two bytes.
            return 33L + (MemoryEstimator.sizeOf(Integer.class) * 4
                    + MemoryEstimator.sizeOf(Long.class))
                    + MemoryEstimator.sizeOf(Byte.class) * 2;
        }
    }
}
