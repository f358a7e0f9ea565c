/*
 * Decodes one requested rectangle of a block-coded image through a Container2 pipeline and hands
 * the pixels to a TileSink, a group of block rows at a time. process clips the rectangle, sizes
 * per-component band buffers, subscribes two handlers to the pipeline's row events and drives
 * decodeRows in passes. onRowsDecoded copies each decoded block row into the band buffers and
 * grows pendingRect. onBlockDecoded, once a group of rows is buffered, runs the component filters
 * and a RowConverter chosen by pixel format, then writes the tile. On OutOfMemoryError it first
 * decodes fewer rows per pass, then halves the buffered rows, and finally throws
 * ImageOutOfMemoryException.
 */
package com.belvovio.watermark.internal.chart.layout.internal.tiling;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.util.JpegMath;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.JpegConstants;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.chart.layout.internal.converters.BilevelRowConverter;
import com.belvovio.watermark.internal.chart.layout.internal.converters.GrayRowConverter;
import com.belvovio.watermark.internal.chart.layout.internal.converters.Indexed4RowConverter;
import com.belvovio.watermark.internal.chart.layout.internal.converters.Indexed8RowConverter;
import com.belvovio.watermark.internal.chart.layout.internal.converters.IndexedCopyRowConverter;
import com.belvovio.watermark.internal.chart.layout.internal.converters.Rgb24RowConverter;
import com.belvovio.watermark.internal.chart.layout.internal.converters.Rgb32RowConverter;
import com.belvovio.watermark.internal.chart.layout.internal.converters.RowConverter;
import com.belvovio.watermark.internal.chart.layout.internal.errors.ImageOutOfMemoryException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorProfileProvider;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.JpegImage;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.PixelInfo;
import com.belvovio.watermark.internal.chart.layout.internal.jpeg2.Container2;
import com.belvovio.watermark.internal.chart.layout.internal.pipeline.TileProcessor;
import com.belvovio.watermark.internal.chart.layout.internal.pipeline.TileSink;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.chart.layout.internal.support.ThemeContext;

import java.awt.image.BufferedImage;

/**
 * A block row here is 8 × the frame's largest vertical sampling factor pixel lines; the counters
 * below count block rows, while buffer sizes count bytes.
 */
public class TiledImageWriter implements TileProcessor {
    private final Container2 pipeline;
    private final TileSink sink;
    private final JpegImage colorSettings;
    private final Encoder outputFormat;
    private final boolean needsConversion;
    /**
     * One-based position of the latest decoded block row relative to firstRow; the two event
     * handlers recompute it on each event.
     */
    private int currentRow;
    /**
     * One slot per possible component, but only the first getComponents().length slots are
     * allocated and filled.
     */
    private byte[][] bandBuffers;
    /**
     * Number of block rows the band buffers hold before a flush; starts as the tile height and is
     * halved on allocation failure.
     */
    private int rowsPerBlock;
    /**
     * Block rows in the whole frame, used by onBlockDecoded to flush the final, possibly partial,
     * group.
     */
    private int blockHeight;
    private int firstRow;
    /**
     * Bounds of the block rows buffered since the last flush, passed to writeBands as the tile.
     */
    private ColorModel2 pendingRect;
    private final BufferedImage image;

    public TiledImageWriter(Container2 pipeline, TileSink sink, Encoder outputFormat, JpegImage colorSettings, BufferedImage image) {
        this.currentRow = 0;
        this.bandBuffers = new byte[JpegConstants.MAX_COMPONENTS][];
        this.rowsPerBlock = 1;
        this.blockHeight = 0;
        this.firstRow = 0;
        this.pendingRect = new ColorModel2();
        this.pipeline = pipeline;
        this.sink = sink;
        this.colorSettings = colorSettings;
        // A null outputFormat falls back to the pipeline's own encoder.
        this.outputFormat = outputFormat != null ? outputFormat : this.pipeline.getEncoder();
        // True only when an outputFormat was given and its format id differs from the encoder's;
        // only the indexed branches of createRowWriter read it.
        this.needsConversion = outputFormat != null && this.pipeline.getEncoder().getPixelFormat().getFormatId() != outputFormat.getPixelFormat().getFormatId();
        this.image = image;
    }

    @Override
    public void process(ColorModel2 rectangle) {
        // The scan state is reset before decodeScan so each rectangle starts from a fresh scan.
        this.pipeline.getHeader().getScanInfo().reset();

        try {
            ColorModel2 tilePadded = new ColorModel2(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
            this.pipeline.decodeScan(this.pipeline.getHeader().getScanInfo(), tilePadded.copy(), -1, -1, -1, false);
            this.pipeline.prepareOutput();
            // Clip the requested rectangle to the image bounds
            ColorModel2.intersect(new ColorModel2(0, 0, TypeUtils.convert(Integer.valueOf(this.pipeline.getHeader().getFrame().getWidth()), 8), TypeUtils.convert(Integer.valueOf(this.pipeline.getHeader().getFrame().getHeight()), 8)), rectangle.copy()).copyTo(rectangle);
            // The clipped bounds were written back into the caller's rectangle, so everything
            // below uses them; e.g. Y 40 with max vertical sampling 2 gives stride 40 / 16 = 2.
            int stride = rectangle.getLocation().getY() / (this.pipeline.getHeader().getFrame().getMaxVerticalSampling() * 8);
            // Rounded up so a partial last block row counts: frame height 100 with sampling 2
            // gives ceilDiv(100, 16) = 7.
            this.blockHeight = JpegMath.ceilDiv(TypeUtils.convert(this.pipeline.getHeader().getFrame().getHeight(), 8), this.pipeline.getHeader().getFrame().getMaxVerticalSampling() * 8);
            // A clipped height of 50 with sampling 2 gives 4 block rows.
            int tileHeight = JpegMath.ceilDiv(rectangle.getHeight(), this.pipeline.getHeader().getFrame().getMaxVerticalSampling() * 8);
            boolean allocated = false;
            this.rowsPerBlock = tileHeight;
            // Width padded to whole horizontal blocks: width 100 with max horizontal sampling 2
            // rounds up to 112 bytes per line.
            int bytesPerTileRow = JpegMath.roundUp(TypeUtils.convert(this.pipeline.getHeader().getFrame().getWidth(), 8), 8 * this.pipeline.getHeader().getFrame().getMaxHorizontalSampling());
            int tileBF = 8 * this.pipeline.getHeader().getFrame().getMaxVerticalSampling();

            // Each retry reallocates the buffers at the current rowsPerBlock and restarts decoding
            // from the tile's first block row.
            while (!allocated) {
                this.currentRow = 0;

                try {
                    for (int y = 0; y < this.pipeline.getHeader().getFrame().getComponents().length; ++y) {
                        // Bytes for rowsPerBlock block rows of padded lines, e.g. 4 × 112 × 16 =
                        // 7168 with the numbers above.
                        this.bandBuffers[y] = new byte[this.rowsPerBlock * bytesPerTileRow * tileBF];
                    }

                    int lines = tileHeight;
                    int sz;
                    // Largest number of block rows per pass that divides the buffered block rows
                    for (sz = lines; this.rowsPerBlock % sz != 0; --sz) {
                    }

                    // onRowsDecoded and onBlockDecoded subtract firstRow, so the first decoded
                    // block row has currentRow 1.
                    this.firstRow = stride;
                    int startRow = stride;
                    int endRow = lines > sz ? startRow + sz - 1 : startRow + lines - 1;
                    boolean decoded = false;

                    ThemeContext<Container2.ImageDataEventArgs> dataRef1 = new ThemeContext<Container2.ImageDataEventArgs>() {

                        @Override
                        public void invoke(Object sender, Container2.ImageDataEventArgs args) {
                            TiledImageWriter.this.onRowsDecoded(sender, args);
                        }
                    };
                    ThemeContext<Container2.RowEventArgs> dataRef2 = new ThemeContext<Container2.RowEventArgs>() {

                        @Override
                        public void invoke(Object sender, Container2.RowEventArgs args) {
                            TiledImageWriter.this.onBlockDecoded(sender, args);
                        }
                    };

                    while (!decoded) {
                        try {
                            // Handlers are added on each attempt because the finally block removes
                            // them, so they never pile up across retries.
                            this.pipeline.imageDataReady.add(dataRef1);
                            this.pipeline.rowReady.add(dataRef2);

                            do {
                                this.pipeline.decodeRows(startRow, endRow, this.blockHeight - 1, rectangle.copy());
                                // Subtracts the rows just decoded, or all remaining rows when
                                // fewer than sz are left.
                                lines -= lines > sz ? sz : lines;
                                startRow = endRow + 1;
                                endRow = lines > sz ? startRow + sz - 1 : startRow + lines - 1;
                            } while (lines != 0);

                            decoded = true;
                        } catch (OutOfMemoryError error) {
                            // With one block row per pass there is no smaller step left, so the
                            // error reaches the outer handler.
                            if (sz == 1) {
                                throw error;
                            }

                            // Start over with fewer block rows per pass
                            lines = tileHeight;
                            --sz;

                            // Drops to the next smaller divisor of rowsPerBlock, e.g. rowsPerBlock
                            // 4 and sz 4 become 3, then 2.
                            for (sz = MathUtils.maxInt(1, sz); this.rowsPerBlock % sz != 0; --sz) {
                            }

                            startRow = stride;
                            endRow = lines > sz ? startRow + sz - 1 : startRow + lines - 1;
                        } finally {
                            // Removing both handlers here keeps the pipeline from calling into
                            // this writer after the tile is done or the attempt has failed.
                            this.pipeline.imageDataReady.remove(dataRef1);
                            this.pipeline.rowReady.remove(dataRef2);
                        }
                    }

                    allocated = true;
                } catch (OutOfMemoryError error) {
                    // With a single buffered block row, halving cannot help, so the error reaches
                    // the outermost handler.
                    if (this.rowsPerBlock == 1) {
                        throw error;
                    }

                    // Halve the buffered block rows and allocate again
                    this.rowsPerBlock >>= 1;

                    for (int y = 0; y < this.pipeline.getHeader().getFrame().getComponents().length; ++y) {
                        this.bandBuffers[y] = null;
                    }
                }
            }

        } catch (OutOfMemoryError error) {
            // Every OutOfMemoryError that escapes the retries is wrapped, so callers of process
            // see ImageOutOfMemoryException instead.
            throw new ImageOutOfMemoryException("Cannot allocate image in memory. Image size exceeds memory size", error);
        }
    }

    private void onRowsDecoded(Object sender, Container2.ImageDataEventArgs e) {
        // With firstRow 2 and event row 6, currentRow becomes 5.
        this.currentRow = e.getRow() - this.firstRow + 1;
        if (e.getImageData() == null) {
            throw new ArgumentNullException("e.ImageData");
        } else if (e.getImageData().length != 0) {
            int num = 0;

            for (byte[] bs : e.getImageData()) {
                if (bs != null) {
                    ++num;
                }
            }

            // The length of the first component's row sets the copy size for every component.
            int len = e.getImageData()[0].length;
            int mod1 = this.currentRow % this.rowsPerBlock;

            for (int i = 0; i < num; ++i) {
                PixelInfo bit = this.pipeline.getHeader().getFrame().getComponents()[i];
                // Slot of this block row inside the buffer: with rowsPerBlock 4, currentRow 5 goes
                // to slot 0 and currentRow 8 to slot 3.
                int rowIndex = this.rowsPerBlock == 1 ? 0 : (this.currentRow - 1) % this.rowsPerBlock;
                // Scales the row length by the low byte of the component's getPackedLow() over the
                // maximum vertical sampling; e.g. len 112, low byte 1 and sampling 2 give 56
                // bytes.
                int rowLen = len * (bit.getPackedLow() & 255) / this.pipeline.getHeader().getFrame().getMaxVerticalSampling();
                ArrayCopier.copyBytes(e.getImageData()[i], 0, this.bandBuffers[i], rowIndex * rowLen, rowLen);
            }

            // currentRow % rowsPerBlock of 1 marks the first row of a new group, so the rectangle
            // restarts there; later rows only extend its height when they lie below its top.
            if (mod1 == 1 || this.rowsPerBlock == 1) {
                this.pendingRect = new ColorModel2(e.getBounds().getX(), e.getBounds().getY(), e.getBounds().getWidth(), e.getBounds().getHeight());
            } else if (this.pendingRect.getTop() < e.getBounds().getTop()) {
                this.pendingRect.setHeight(this.pendingRect.getHeight() + e.getBounds().getHeight());
            }

        }
    }

    private void onBlockDecoded(Object sender, Container2.RowEventArgs e) {
        this.currentRow = e.getRow() - this.firstRow + 1;
        // Flushes when the buffers hold a full group or when currentRow equals blockHeight.
        if (this.currentRow % this.rowsPerBlock == 0 || this.currentRow == this.blockHeight) {
            // The filters receive the buffer array wrapped in an outer array so they can replace
            // it; bandBuffers is read back after each step to pick up any replacement.
            byte[][][] bands = new byte[][][]{this.bandBuffers};
            this.flushBands(bands);
            this.bandBuffers = bands[0];
            bands[0] = this.bandBuffers;
            this.writeBands(bands, this.pendingRect.copy());
            this.bandBuffers = bands[0];
        }

    }

    private void flushBands(byte[][][] bands) {
        for (PixelInfo bit : this.pipeline.getHeader().getFrame().getComponents()) {
            this.pipeline.getComponentFilters().getFilter(bit).apply(bands);
        }

    }

    private void writeBands(byte[][][] bands, ColorModel2 tile) {
        // Same padded line width that process used to size the band buffers.
        int bytesPerRow = JpegMath.roundUp(TypeUtils.convert(this.pipeline.getHeader().getFrame().getWidth(), 8), 8 * this.pipeline.getHeader().getFrame().getMaxHorizontalSampling());
        PixelFormat tileFormat = this.pipeline.getEncoder().getPixelFormat();
        RowConverter rowWriter = this.createRowWriter(tile.getWidth(), tile.getHeight(), tileFormat);
        rowWriter.convert(bands[0], bytesPerRow);
        this.sink.writeTile(tile.copy(), new byte[0], tile.getLocation().toPoint(), new Point2(tile.getLeft(), tile.getTop()));
    }

    private RowConverter createRowWriter(int width, int height, PixelFormat pixFormat) {
        // Format ids 5 and 4 use a palette-mapping converter only when needsConversion is set and
        // a plain indexed copy otherwise; ids 0 to 3 each map to one converter, and any other id
        // throws NotImplementedException.
        if (pixFormat.getFormatId() == 5) {
            return (RowConverter) (this.needsConversion ? new Indexed8RowConverter(width, height, new SubStream(this.getSourcePalette()), new SubStream(this.getDestPalette()), this.image) : new IndexedCopyRowConverter(width, height, this.image));
        } else if (pixFormat.getFormatId() == 4) {
            return (RowConverter) (this.needsConversion ? new Indexed4RowConverter(width, height, new SubStream(this.getSourcePalette()), new SubStream(this.getDestPalette()), this.image) : new IndexedCopyRowConverter(width, height, this.image));
        } else if (pixFormat.getFormatId() == 1) {
            return new BilevelRowConverter(width, height, this.image);
        } else if (pixFormat.getFormatId() == 2) {
            return new Rgb24RowConverter(width, height, this.image);
        } else if (pixFormat.getFormatId() == 0) {
            return new Rgb32RowConverter(width, height, this.image);
        } else if (pixFormat.getFormatId() == 3) {
            return new GrayRowConverter(width, height, this.image);
        } else {
            throw new NotImplementedException(StringHelper.format("Cannot perform conversion for {0} format.", pixFormat));
        }

    }

    private Stream getSourcePalette() {
        // Uses the preview stream unless it is null or the settings are transient, then the
        // default source profile; each call opens a new stream.
        return this.colorSettings.getPreview() != null && !this.colorSettings.isTransient() ? this.colorSettings.getPreview().openStream() : ColorProfileProvider.getDefaultSource().openStream();
    }

    private Stream getDestPalette() {
        return this.colorSettings.getThumbnail() != null && !this.colorSettings.isTransient() ? this.colorSettings.getThumbnail().openStream() : ColorProfileProvider.getDefaultDestination().openStream();
    }
}
