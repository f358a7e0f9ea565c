/*
 * Decodes one LZW-compressed frame from a shared byte stream into palette indices and, through
 * adapters, into ARGB rows. decodeIndexed seeks the stream to the frame's stored offset and starts
 * an LzwReader. BreakType then walks rows, interlaced or not, into a PixelRowDecoder, which reads
 * each row's indices and passes the part inside the requested area to a PixelSink. decodeArgb
 * supplies a RowSinkAdapter as that sink: it applies the transparency rule from the frame given to
 * setTransparency, and IndexedRowConverter looks the indices up in the palette and emits colors to
 * a RowSink. Every decode starts again from the offset, because the codes can only be read in
 * sequence.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gif;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.exceptions.OutOfMemoryException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.BreakType;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Attachment;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.DecodeResult;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.c.a.s.internal.lzw.LzwReader;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.pixels.FrameSource;
import com.belvovio.watermark.internal.c.a.s.internal.pixels.RowHandler;
import com.belvovio.watermark.internal.c.a.s.internal.pixels.RowSink;
import com.belvovio.watermark.internal.c.a.s.internal.pixels.PixelSink;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.blocks.ImageFrame;
import com.belvovio.watermark.internal.c.a.s.internal.blocks.GraphicControlExtension;

/**
 * Represents a pixel source for GIF decompression (internal usage)
 */
public class GifFrameSource implements FrameSource {
    /**
     * Stream holding the compressed data; each decode seeks it back to offset before reading.
     */
    private final SubStream loadPixelsDataStream;
    private final Palette pixelsPalette;
    private final int width;
    private final int height;
    /**
     * Passed unchanged to each new LzwReader.
     */
    private final int dataSize;
    private final boolean interlaced;
    private final long offset;
    /**
     * Frame whose graphic control extension supplies the transparent index; while null, no palette
     * entry is made transparent.
     */
    private ImageFrame transparency;

    /**
     * Only stream and palette are checked for null; width, height and dataSize are stored as
     * given, and width and height are later read as unsigned 16-bit values.
     */
    public GifFrameSource(SubStream stream, long streamPosition, boolean isInterlaced, Palette palette, int width, int height, int dataSize) {
        if (stream == null) {
            throw new ArgumentNullException("loadPixelsDataStream");
        }

        if (palette == null) {
            throw new ArgumentNullException("pixelsPalette");
        }

        this.offset = streamPosition;
        this.loadPixelsDataStream = stream;
        this.pixelsPalette = palette;
        this.width = width;
        this.height = height;
        this.dataSize = dataSize;
        this.interlaced = isInterlaced;
    }

    // FrameSource interface implementation
    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public Encoder createEncoder() {
        throw new NotImplementedException();
    }

    @Override
    public void decode(ColorModel2 source, Encoder encoder, PixelSink sink) {
        throw new NotImplementedException();
    }

    public void setTransparency(ImageFrame frame) {
        transparency = frame;
    }

    @Override
    public void decodeArgb(ColorModel2 rect, RowSink sink) {
        // The adapter and decodeIndexed get separate copies, so the adapter's bounds stay the
        // requested area while decodeIndexed widens its own.
        RowSinkAdapter adapter = new RowSinkAdapter(rect.copy(), this, sink);
        decodeIndexed(rect.copy(), adapter);
    }

    /**
     * Hands the palette indices of the area to the sink, row by row, as decodeIndexed reads them.
     */
    public void decode(ColorModel2 rect, final com.belvovio.watermark.internal.c.a.s.internal.raster.PixelSink sink) {
        decodeIndexed(rect.copy(), (area, indices, start, end) -> sink.drawPixels(area, indices,
                new com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2(start.getX(), start.getY()),
                new com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2(end.getX(), end.getY())));
    }

    public void decodeIndexed(ColorModel2 rect, PixelSink sink) {
        // Seek back to the frame start so a repeated decode, or other reads of the shared stream
        // in between, still begins at the frame's first code.
        loadPixelsDataStream.seek(offset, 0);
        LzwReader decoder = new LzwReader(loadPixelsDataStream, dataSize);
        decoder.onDecodeStart();
        // The row decoder gets a copy taken before the area is widened below, so it still crops to
        // what the caller asked for.
        PixelRowDecoder rh = new PixelRowDecoder(decoder, sink, rect.copy());

        // Codes can only be read in order, so the rows walked span the full frame width from the
        // top down to the requested bottom; e.g. a request for (30,40)-(60,50) on a 100-wide frame
        // decodes rows 0 to 49, 100 pixels each, and only the requested part reaches the sink. The
        // mask reads width as an unsigned 16-bit value.
        ColorModel2 rect_ = ColorModel2.fromLTRB(0, 0, width & 0xffff, rect.getBottom());
        rect_.copyTo(rect);

        // The interlaced walk gets the full frame width and height as well as the area.
        if (interlaced) {
            BreakType.iterateInterlacedRows(rect.copy(), width & 0xffff, height & 0xffff, rh);

        } else {
            BreakType.iterateRows(rect.copy(), rh);
        }
    }

    /**
     * Row handler that pulls exactly one rectangle's worth of indices from the LZW reader per call
     * and forwards only the part inside rowBounds, the area first requested.
     */
    private static class PixelRowDecoder implements RowHandler {
        private final Palette palette = null;
        private final com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorPalette handler = null;
        private final int[] colorTable = null;
        private final byte unusedByte = 0;
        private final int unusedInt = 0;
        private final int unusedCase = 0;
        private final boolean unusedFlag = false;
        private final ColorModel2 rowBounds = new ColorModel2();
        private final LzwReader decoder;
        private final PixelSink sink;

        public PixelRowDecoder(LzwReader decoder, PixelSink sink, ColorModel2 rect) {

            rect.copyTo(rowBounds);
            this.decoder = decoder;
            this.sink = sink;
        }

        @Override
        public void write(ColorModel2 rect) {
            int width = rect.getWidth();
            int height = rect.getHeight();
            int length = width * height;

            // A positive buffer size limit caps the bytes one call may allocate; a limit of zero
            // or below means no cap.
            if (Attachment.getBufferSizeLimit() > 0 && (length > Attachment.getBufferSizeLimit())) {
                throw new OutOfMemoryException();
            }

            ColorModel2 indexedSubset = ColorModel2.intersect(rect.copy(), rowBounds.copy()).copy();

            byte[] buffer = new byte[length];
            byte[] auxBuffer = null;
            // A separate crop buffer is only allocated when the rectangle overlaps the requested
            // area but is not wholly inside it.
            if (indexedSubset.getWidth() > 0 && indexedSubset.getHeight() > 0 && !indexedSubset.equals(TypeUtils.box(rect))) {
                auxBuffer = new byte[indexedSubset.getWidth() * indexedSubset.getHeight()];
            }

            // The rectangle is read even when none of it is wanted, so the reader stays aligned
            // with the codes of the next one.
            DecodeResult result = decoder.read(buffer, buffer.length).copy();

            // Each read must yield exactly the pixel count with the flag set; anything else stops
            // decoding with an ImageDataException instead of drawing partial data.
            if (buffer.length != result.level || !result.flagged) {
                throw new com.belvovio.watermark.internal.c.a.s.internal.imagedata.ImageDataException("Found inconsistency in image data. The image data contained has incorrect pixels count.");
            }

            if (indexedSubset.getWidth() > 0 && indexedSubset.getHeight() > 0) {
                // Crop bounds are relative to the rectangle, then shifted back to image
                // coordinates; e.g. row (0,5) 100x1 against an area with left 10 and width 20
                // gives (10,0) 20x1, offset to (10,5) 20x1.
                ColorModel2 relativeBounds = new ColorModel2(indexedSubset.getLeft() - rect.getLeft(), indexedSubset.getTop() - rect.getTop(), indexedSubset.getWidth(), indexedSubset.getHeight());
                byte[] subset = Attachment.cropBuffer(buffer, width, height, auxBuffer, relativeBounds.copy(), false);

                relativeBounds.offset(rect.getLocation().copy());
                sink.accept(relativeBounds.copy(), subset, relativeBounds.getLocation().copy(), new Point(relativeBounds.getRight(), relativeBounds.getBottom()));
            }
        }
    }

    /**
     * Turns the indices of one decoded area into palette colors, emitting the part of each walked
     * rectangle that falls inside that area.
     */
    private static class IndexedRowConverter implements RowHandler {
        private final byte[] indices;
        private final RowSink rowSink;
        private final int[] palette;
        private ColorModel2 bounds = new ColorModel2();

        public IndexedRowConverter(byte[] buffer, ColorModel2 rect, int[] palette, RowSink rowSink) {
            this.palette = palette;
            indices = buffer;
            rect.copyTo(bounds);
            this.rowSink = rowSink;
        }

        @Override
        public void write(ColorModel2 rect) {
            ColorModel2 indexedSubset = ColorModel2.intersect(bounds.copy(), rect.copy()).copy();
            // Rectangles outside the decoded area produce no call to the row sink.
            if (indexedSubset.isEmpty()) {
                return;
            }

            int[] colors = new int[indexedSubset.getWidth() * indexedSubset.getHeight()];
            for (int y = indexedSubset.getTop(); y < indexedSubset.getBottom(); y++) {
                // Indices are stored row by row with the area's width as stride, while colors is
                // packed with the overlap's width.
                final int rowOffset = (y - bounds.getTop()) * bounds.getWidth();
                final int destOffset = (y - indexedSubset.getTop()) * indexedSubset.getWidth();
                for (int x = 0; x < indexedSubset.getWidth(); x++) {
                    // Masking gives the unsigned index 0-255 used to look up the palette.
                    int index = indices[x + rowOffset] & 0xff;
                    colors[x + destOffset] = palette[index];
                }
            }
            rowSink.accept(indexedSubset.copy(), colors, indexedSubset.getLocation().copy(), new Point(indexedSubset.getRight(), indexedSubset.getBottom()));
        }
    }

    /**
     * PixelSink placed between decodeIndexed and an ARGB RowSink; bounds hold the requested area
     * and decide which rows are converted.
     */
    private static class RowSinkAdapter implements PixelSink {
        private final RowSink pixelSink;
        private final GifFrameSource owner;
        private final ColorModel2 bounds = new ColorModel2();

        public RowSinkAdapter(ColorModel2 rect, GifFrameSource owner, RowSink pixelSink) {
            rect.copyTo(bounds);
            this.owner = owner;
            this.pixelSink = pixelSink;
        }

        @Override
        public void accept(ColorModel2 inputRect, byte[] buffer, Point rectOffset, Point viewport) {
            // apply transparency rule
            int[] palette = owner.pixelsPalette.getEntries();
            // The transparent entry keeps its RGB but its top byte, the alpha, is cleared; e.g.
            // 0xFF336699 becomes 0x00336699. Nothing changes when no frame was set, it has no
            // control extension or no transparent flag, or its index is past the palette end.
            if (owner.transparency != null) {
                GraphicControlExtension ext = owner.transparency.getGraphicControlExtension();
                if (ext != null && ext.hasTransparentColor()) {
                    int index = ext.getTransparentColorIndex() & 0xff;
                    if (index >= 0 && index < palette.length) {
                        palette[index] = palette[index] & 0xffffff;
                    }
                }
            }

            IndexedRowConverter converter = new IndexedRowConverter(buffer, inputRect.copy(), palette, pixelSink);
            // Rows of the requested area are walked, each converted from this call's buffer, which
            // covers inputRect.
            BreakType.iterateRows(bounds.copy(), converter);
        }
    }
}
