/*
 * Reads compressed TIFF image data either tile by tile or strip by strip, choosing the reader by
 * the inherited tiled flag. For each block, both readers build decode options from the photometric
 * interpretation, the optional JPEG tables and the render context's state. They then open a
 * substream at the block's offset and let ImageLoaderFactory pick a loader for it. Decoded pixels
 * arrive in block-local coordinates and pass through a small sink wrapper that shifts them into
 * image coordinates before the caller's sink receives them.
 */
package com.belvovio.watermark.internal.c.a.i.t.ccitt;

import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.i.t.bitio.DataInput;
import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.QuantTable;
import com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.imageloaders.ImageLoader;
import com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.imageloaders.ImageLoaderFactory;
import com.belvovio.watermark.internal.jpeg.ProgressiveJpegDecoder;
import com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.options.DecodeOptions;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.tiff.TiffReaderBase;
import com.belvovio.watermark.internal.tiff.tiling.TileCallback;
import com.belvovio.watermark.internal.tiff.tiling.TileGrid;
import com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.tiling.PhotometricInterpretation;
import com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.tiling.TileDecoder;
import com.belvovio.watermark.internal.c.a.i.t.tiling.TileProcessor;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;
import com.belvovio.watermark.internal.io.MemoryStream;

public class TiledStripReader extends TiffReaderBase {
    private final RenderContext decoderState;
    /**
     * Optional table bytes handed to both readers as compressedData; when present, Huffman and
     * quantization tables are parsed from them for every block.
     */
    private byte[] jpegTables;

    public TiledStripReader(ImageInfo imageInfo, int tileWidth, int tileHeight, RenderContext decoderState) {
        super(imageInfo, tileWidth, tileHeight);

        this.decoderState = decoderState;
    }

    public byte[] getJpegTables() {
        return this.jpegTables;
    }

    public void setJpegTables(byte[] value) {
        this.jpegTables = value;
    }

    @Override
    public void readImageData(TiffDataReader source, Rectangle2 area, PixelSink sink) {
        TileDecoder decoder = this.tiled
                ? new TileReader(this, source, sink, this.jpegTables)
                : new StripReader(this, source, sink, this.jpegTables);
        // The processor receives a copy, so the caller's rectangle is not the object handed on.
        area = area.copy();
        TileProcessor.processArea(area, decoder);
    }

    /**
     * Decodes one tile at a time for TileGrid. Offsets, sizes and photometric value are captured
     * from the owner when the reader is constructed.
     */
    private static class TileReader implements TileDecoder, TileCallback {
        private final PixelSink sink;
        private final TiffDataReader source;
        private final long[] stripOffsets;
        private final byte[] compressedData;
        private final int photometric;
        private final int imageWidth;
        private final int tileWidth;
        private final int tileHeight;
        private final TiledStripReader owner;

        public TileReader(TiledStripReader owner, TiffDataReader source, PixelSink sink, byte[] compressedData) {
            this.source = source;
            this.sink = sink;
            this.compressedData = compressedData;
            this.stripOffsets = owner.stripOffsets;
            this.imageWidth = owner.getImageWidth();
            this.tileWidth = owner.tileWidth;
            this.tileHeight = owner.tileHeight;
            this.photometric = owner.getTiffInfo().getPhotometric();
            this.owner = owner;
        }

        @Override
        public void process(Rectangle2 area) {
            // TileGrid works out which tiles the area covers and calls decodeTile for each one
            // with a tile-local crop rectangle.
            new TileGrid(this.imageWidth, this.tileWidth, this.tileHeight, this.sink).forEachTile(area.copy(), this);
        }

        @Override
        public int[] decodeTile(int tileIndex, int xTile, int yTile, Rectangle2 area) {
            // Top-left of the tile in image coordinates; for example, xTile 2 with tileWidth 256
            // gives x0 = 512.
            int x0 = xTile * this.tileWidth;
            int y0 = yTile * this.tileHeight;
            DecodeOptions options = new DecodeOptions();
            options.set(PhotometricInterpretation.fromValue(this.photometric));
            if (this.compressedData != null) {
                // Two separate streams over the same bytes let the Huffman and quantization
                // readers each start at the beginning of the table data.
                DataInput huffmanTableInput = new DataInput(new MemoryStream(this.compressedData), true);
                try {
                    DataInput quantTableInput = new DataInput(new MemoryStream(this.compressedData), true);
                    try {
                        HuffmanTable[] huffmanTables = ProgressiveJpegDecoder.readHuffmanTables(huffmanTableInput);
                        QuantTable[] quantizationTables = ProgressiveJpegDecoder.readQuantTables(quantTableInput);
                        options.set(huffmanTables);
                        options.set(quantizationTables);
                    } finally {
                        if (quantTableInput != null) {
                            quantTableInput.dispose();
                        }
                    }
                } finally {
                    if (huffmanTableInput != null) {
                        huffmanTableInput.dispose();
                    }
                }
            }
            // Tile offsets share the stripOffsets array and are indexed by TileGrid's row-major
            // tile index.
            long startPos = this.stripOffsets[tileIndex];
            Stream stream = this.source.subStream(startPos);
            try {
                // State stays null when no render context was given; it is fetched again for every
                // tile.
                Object state = null;
                if (this.owner.decoderState != null) {
                    state = this.owner.decoderState.getState();
                }
                options.set(state);
                ImageLoader loader = ImageLoaderFactory.create(stream, options);
                // TileSink moves the loader's tile-local output to the tile's image position.
                TileSink tileSink = new TileSink(new Point2(x0, y0), area.copy(), this.sink);
                loader.getDecoder().decode(area.copy(), tileSink);
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }

            // Returning null tells TileGrid not to write anything itself, because the pixels have
            // already gone to the sink through TileSink.
            return null;
        }

        private static class TileSink implements PixelSink {
            private final Point2 offset = new Point2();
            private final PixelSink sink;
            private Rectangle2 tileRect = new Rectangle2();

            public TileSink(Point2 topleft, Rectangle2 tileRect, PixelSink sink) {
                topleft.copyTo(this.offset);
                this.sink = sink;
                tileRect.copyTo(this.tileRect);
            }

            @Override
            public void write(Rectangle2 area, int[] pixels, Point2 p0, Point2 p1) {
                // Ignores the rectangle and points passed in and uses the stored crop shifted by
                // the tile origin. With offset (512, 256) and crop (10, 0, 100, 50), it writes
                // rectangle (522, 256, 100, 50) with corners (512, 256) and (612, 306). The stored
                // rectangle itself is shifted.
                this.tileRect.setX(this.tileRect.getX() + this.offset.getX());
                this.tileRect.setY(this.tileRect.getY() + this.offset.getY());
                this.sink.write(this.tileRect.copy(), pixels, this.offset.copy(),
                        new Point2(this.offset.getX() + this.tileRect.getWidth(), this.offset.getY() + this.tileRect.getHeight()));
            }
        }
    }

    /**
     * Decodes strips stacked top to bottom from row 0. Each strip's height comes from its loader,
     * not from a fixed rows-per-strip value.
     */
    private static class StripReader implements TileDecoder {
        private final PixelSink sink;
        private final TiffDataReader source;
        private final long[] stripOffsets;
        private final byte[] compressedData;
        private final int photometric;
        private final TiledStripReader owner;

        public StripReader(TiledStripReader owner, TiffDataReader source, PixelSink sink, byte[] compressedData) {
            this.source = source;
            this.sink = sink;
            this.compressedData = compressedData;
            this.stripOffsets = owner.stripOffsets;
            this.photometric = owner.getTiffInfo().getPhotometric();
            this.owner = owner;
        }

        @Override
        public void process(Rectangle2 area) {
            int y0 = 0;
            // y0 holds the image row where the current strip begins.
            for (int i = 0; i < this.stripOffsets.length; i = i + 1) {
                long startPos = this.stripOffsets[i];
                DecodeOptions options = new DecodeOptions();
                options.set(PhotometricInterpretation.fromValue(this.photometric));
                if (this.compressedData != null) {
                    DataInput huffmanTableInput = new DataInput(new MemoryStream(this.compressedData), true);
                    try {
                        DataInput quantTableInput = new DataInput(new MemoryStream(this.compressedData), true);
                        try {
                            HuffmanTable[] huffmanTables = ProgressiveJpegDecoder.readHuffmanTables(huffmanTableInput);
                            QuantTable[] quantizationTables = ProgressiveJpegDecoder.readQuantTables(quantTableInput);
                            options.set(huffmanTables);
                            options.set(quantizationTables);
                        } finally {
                            if (quantTableInput != null) {
                                quantTableInput.dispose();
                            }
                        }
                    } finally {
                        if (huffmanTableInput != null) {
                            huffmanTableInput.dispose();
                        }
                    }
                }
                Stream stream = this.source.subStream(startPos);
                try {
                    // Loading and decoding happen while the stream's sync root is held.
                    synchronized (stream.getSyncRoot()) {
                        Object state = null;
                        if (this.owner.decoderState != null) {
                            state = this.owner.decoderState.getState();
                        }
                        options.set(state);
                        ImageLoader loader = ImageLoaderFactory.create(stream, options);
                        // Lossless JPEG strips are rejected when the planar configuration value is
                        // 2 (separate planes).
                        if (loader.getDecoder().isLossless() && this.owner.getTiffInfo().getPlanarConfiguration() == 2) {
                            throw new NotSupportedException("Separate planar configuration is not supported for strips compressed with lossless JPEG.");
                        }
                        Rectangle2 r0 = new Rectangle2(0, y0, loader.getWidth(), loader.getHeight());
                        StripSink stripSink = new StripSink(new Point2(0, y0), this.sink);
                        if (r0.intersectsWith(area)) {
                            Rectangle2 r1 = Rectangle2.intersect(r0, area);
                            int h = r1.getHeight();
                            // Moves the overlap into strip-local rows. With a strip at y0 = 64 of
                            // height 64 and an area starting at row 80, the overlap starts at row
                            // 80 and becomes row 16 within the strip.
                            r0 = new Rectangle2(r1.getX(), r1.getLocation().getY() - y0, r1.getWidth(), h);
                            loader.getDecoder().decode(r0.copy(), stripSink);
                            if (r0.getBottom() >= area.getBottom()) {
                                break;
                            }
                        }
                        // y0 advances even for strips outside the area, so later strips keep their
                        // correct vertical position.
                        y0 = y0 + loader.getHeight();
                    }
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            }
        }

        /**
         * Shifts everything the loader writes by the strip origin; the incoming rectangle and
         * points are modified in place before copies are forwarded.
         */
        private static class StripSink implements PixelSink {
            private final Point2 offset = new Point2();
            private final PixelSink sink;

            public StripSink(Point2 offset, PixelSink sink) {
                offset.copyTo(this.offset);
                this.sink = sink;
            }

            @Override
            public void write(Rectangle2 area, int[] pixels, Point2 p0, Point2 p1) {
                area.offset(this.offset);
                p0.offset(this.offset);
                p1.offset(this.offset);
                this.sink.write(area.copy(), pixels, p0.copy(), p1.copy());
            }
        }
    }
}
