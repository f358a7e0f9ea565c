/*
 * Accepts image bytes either as one full-size block or as rectangular chunks, and passes them row
 * by row through a RowTransformer to a RowWriter, with a RowDecoder in front for bit depths below
 * 8. A full-size block is written at once and is split into seven passes when the format's
 * interlace byte is 1. Chunked input is collected in one Stream per image row. Non-interlaced rows
 * are sent on as soon as they fill, while interlaced data waits until every byte has arrived and
 * is then sent pass by pass. flush must be called afterwards to flush the writer and release the
 * row buffers.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.scanline;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;
import com.belvovio.watermark.internal.drawing.graphics.Renderer;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.drawing.graphics.core.filter.RowTransformer;
import com.belvovio.watermark.internal.drawing.graphics.core.format.PixelFormat;
import com.belvovio.watermark.internal.drawing.graphics.core.format.PixelSource;
import com.belvovio.watermark.internal.drawing.graphics.core.util.TileBuffers;

/**
 * Renders byte data to the row writer, buffering rows per line.
 * Takes care of interlace (7 passes) reconstruction and correct line rendering order.
 */
public class TiledScanlineRenderer implements Renderer {
    private final PixelFormat format;
    /**
     * The full image extent, taken from the format's width and height; stride, height and pass
     * sizes are computed from it, not from the incoming rectangles.
     */
    private Rectangle2 bounds = new Rectangle2();
    /**
     * One buffer per image row, created on the first chunked render and dropped by flush; a null
     * entry means that row holds no buffered data.
     */
    private Stream[] rowBuffers;
    /**
     * Running total of chunk bytes across render calls; interlaced output starts once it equals
     * stride times height.
     */
    private int writtenBytes;
    /**
     * Per-row count of bytes already read back by writeInterlacedPass, used to decide when a row
     * buffer can be released.
     */
    private int[] rowCounts;
    private final RowWriter rowWriter;

    public TiledScanlineRenderer(PixelSource imageOptions, PixelFormat format) {
        this.format = format;

        // The masks read width and height as unsigned 32-bit values before narrowing them back to
        // int.
        bounds = new Rectangle2(new Point2(), new RasterInfo((int) (this.format.getWidth() & 0xFFFFFFFFL), (int) (this.format.getHeight() & 0xFFFFFFFFL)));

        rowWriter = new RowWriter(imageOptions, format.getOptions());
    }

    @Override
    public void render(Rectangle2 rectangle, byte[] data, Point2 point, Point2 point1) {
        final int bpp = format.getBytesPerPixel();
        final int stride = format.getStride(bounds.getWidth());
        final int totalBytes = stride * bounds.getHeight();

        // If full passes is provided - writing interlaced data
        if (rectangle.getWidth() == bounds.getWidth() && rectangle.getHeight() == bounds.getHeight()) {
            // With interlace 1, the data is read as a full image laid out row by row at the given
            // stride, and each of the seven passes is copied out and written as its own smaller
            // block.
            if ((format.getInterlace() & 0xFF) == 1)
                for (int intr = 0; intr < 7; intr++)
                    extractInterlacedPass(intr, bpp, bounds.getWidth(), bounds.getHeight(), stride, data);
            else
                writeBlock(rectangle.getWidth(), rectangle.getHeight(), data);

            return;
        }

        // If chunked data is provided - reconstructing interlaced data and rendering it then
        if (rowBuffers == null) {
            rowBuffers = new Stream[bounds.getHeight()];
            rowCounts = new int[bounds.getHeight()];
        }

        renderRows(rectangle, bpp, data, stride, totalBytes);
    }

    /**
     * Load options are not supported here, so callers must use render.
     */
    @Override
    public void renderWithOptions(Rectangle2 rectangle, byte[] data, Point2 point, Point2 point1, LoadOptions options) {
        throw new NotSupportedException();
    }

    /**
     * Flushes the row writer first, then disposes every remaining row buffer and drops the array,
     * so the next chunked render allocates new buffers.
     */
    public void flush() {
        rowWriter.flush();

        if (rowBuffers != null) {
            for (int i = 0; i < rowBuffers.length; i++) {
                if (rowBuffers[i] != null) {
                    rowBuffers[i].dispose();
                    rowBuffers[i] = null;
                }
            }

            rowBuffers = null;
        }
    }

    private void renderRows(Rectangle2 rectangle, int bpp, byte[] data, int stride, int totalBytes) {
        // Write row to the particular row buffer
        Stream[] rows = rowBuffers;

        // Memory limit passed to each new row buffer, one sixth of the image's byte size; for
        // height 600 and stride 1200 it is 120000.
        long memLimit = (format.getHeight() & 0xFFFFFFFFL) * stride / 6L;
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        int interlace = format.getInterlace();
        // Chunk data holds the rectangle's rows back to back, rowLength bytes each, so offset
        // moves forward by that much per row.
        int rowLength = rectangle.getWidth() * bpp;
        int written = writtenBytes;
        int offset = 0;

        for (int i = rectangle.getY(), max = rectangle.getBottom(); i < max; i++, offset += rowLength) {
            // If buffer for current line does not exists - creating it
            if (rows[i] == null) {
                rows[i] = TileBuffers.create(stride, memLimit);
            }

            Stream row = rows[i];
            // Writing at the rectangle's x offset lets several horizontal chunks fill the same row
            // buffer.
            row.setPosition(rectangle.getX() * bpp);
            row.write(data, offset, rowLength);

            written += rowLength;

            // Row buffer is full - rendering it
            if ((interlace & 0xFF) == 0 && row.getPosition() >= stride - 1) {
                writeBlock(width, 1, row.toBytes());
                row.dispose();
            }

            // All rows are full - rendering all passes
            if ((interlace & 0xFF) == 1 && written == totalBytes) {
                // The check sits inside the row loop, so it fires on the row where the total is
                // reached, after that row's bytes have been stored.
                for (int pass = 0; pass < 7; pass++) {
                    writeInterlacedPass(pass, bpp, width, height, stride);
                }
            }
        }

        // Saved so the total carries over into the next render call.
        writtenBytes = written;
    }

    /**
     * Reads one pass back out of the fully buffered rows. For each row the pass touches, it
     * gathers every colInc-th pixel from startCol into buf, runs buf through a RowTransformer
     * sized for the pass width, and sends the result to the row writer as image row y.
     */
    private void writeInterlacedPass(int pass, int bpp, int width, int height, int stride) {
        int passWidth = Interlace.passWidth(width, pass);
        int passHeight = Interlace.passHeight(height, pass);
        int rowInc = Interlace.rowStep(pass);
        int colInc = Interlace.columnStep(pass);
        int startRow = Interlace.startRow(pass);
        int startCol = Interlace.startColumn(pass);
        int colIncr = bpp * colInc;
        int startXinc = bpp * startCol;
        Stream[] rows = rowBuffers;
        RowTransformer transformer = new RowTransformer(rowWriter, format.getStride(passWidth), passHeight, format.getBytesPerPixel(), format.getFilter());
        byte[] buf = new byte[stride];

        for (int y = startRow; y < height; y += rowInc) {
            int pos = startXinc;
            int offset = 0;

            for (int x = startCol; x < width; x += colInc) {
                rows[y].setPosition(pos);
                rows[y].read(buf, offset, bpp);

                pos += colIncr;
                offset += bpp;
                // rowCounts keeps adding up across passes, so a row is released only once the
                // passes together have read stride bytes from it.
                rowCounts[y] += bpp;
            }

            // If row is full - disposing it
            if (rowCounts[y] == stride) {
                rows[y].dispose();
                rows[y] = null;
            }

            // Writing row to output
            buf = transformer.transform(buf, 0);
            // The writer gets location (0, y) as the offset and the right and bottom edges, width
            // and y + 1, as the size point; buf now holds the transformer's result and is reused
            // to gather the next row.
            Rectangle2 rect = new Rectangle2(0, y, width, 1);
            rowWriter.render(new Rectangle2(0, y, width, 1), buf, rect.getLocation(), new Point2(rect.getRight(), rect.getBottom()));
        }
    }

    /**
     * Copies one pass out of a complete row-major image. Pixels at every colInc-th column of every
     * rowInc-th row, from startCol and startRow, are packed tightly into tempData. That data is
     * then written as a passWidth by passHeight block, which assumes Interlace's pass sizes match
     * these loop counts.
     */
    private void extractInterlacedPass(int pass, int bpp, int width, int height, int stride, byte[] imgData) {
        int passWidth = Interlace.passWidth(width, pass);
        int passHeight = Interlace.passHeight(height, pass);
        int rowInc = Interlace.rowStep(pass);
        int colInc = Interlace.columnStep(pass);
        int startRow = Interlace.startRow(pass);
        int startCol = Interlace.startColumn(pass);
        int colIncr = bpp * colInc;
        int startXinc = bpp * startCol;
        byte[] tempData = new byte[bpp * passWidth * passHeight];

        int offset = 0;
        for (int j = startRow; j < height; j += rowInc) {
            int i = j * stride + startXinc;
            for (int k = startCol; k < width; k += colInc) {
                System.arraycopy(imgData, i, tempData, offset, bpp);

                offset += bpp;
                i += colIncr;
            }
        }

        writeBlock(passWidth, passHeight, tempData);
    }

    /**
     * Builds a new RowTransformer for a block of the given size from the format's stride, bytes
     * per pixel and filter, so each block, pass or single row starts with a fresh transformer. Bit
     * depths below 8 pass through a RowDecoder before the transformer; for example, depth 4 takes
     * that path, while depth 8 goes straight to the transformer.
     */
    private void writeBlock(int width, int height, byte[] data) {
        RowTransformer transformer = new RowTransformer(rowWriter, format.getStride(width), height, format.getBytesPerPixel(), format.getFilter());

        if ((format.getBitDepth() & 0xFF) < 8) {
            new RowDecoder(format, transformer).render(new Rectangle2(new Point2(), new RasterInfo(width, height)), data, new Point2(), new Point2(width, height));
        } else {
            transformer.render(new Rectangle2(new Point2(), new RasterInfo(width, height)), data, new Point2(), new Point2(width, height));
        }
    }
}
