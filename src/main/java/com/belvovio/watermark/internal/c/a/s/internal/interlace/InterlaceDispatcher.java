/*
 * Routes a full image to the encoding path chosen by the header's interlace method: 0 encodes all
 * rows with one RowEncoder, 1 hands the image to Adam7PassExtractor, and any other value raises
 * ImageException. Every path writes through the single ImageWriter built in the constructor from
 * the output and the header's output options, and flush passes through to that writer, so it
 * belongs after process.
 */
package com.belvovio.watermark.internal.c.a.s.internal.interlace;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.core.engine.graphics.internal.png.ChunkHeaderSource;
import com.belvovio.watermark.internal.core.engine.graphics.internal.png.ChunkOutput;
import com.belvovio.watermark.internal.core.graphics.engine.internal.encoder.RowEncoder;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.core.graphics.engine.internal.pipeline.PixelSink;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.core.graphics.engine.internal.writer.ImageWriter;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

public class InterlaceDispatcher implements PixelSink {
    private final ImageWriter writer;

    private final ChunkHeaderSource header;

    public InterlaceDispatcher(ChunkOutput output, ChunkHeaderSource imageInfo) {
        this.header = imageInfo;
        this.writer = new ImageWriter(output, imageInfo.getOutputOptions());
    }

    @Override
    public void process(ColorModel2 area, byte[] sample, Point2 start, Point2 end) {
        switch (this.header.getInterlaceMethod()) {
            case 0:
                // The row byte count comes from the image width and the row count from its height,
                // both narrowed to int.
                RowEncoder encoder = new RowEncoder(
                        this.writer,
                        this.header.getRowBytes(TypeUtils.narrow(this.header.getWidth(), 10)),
                        TypeUtils.narrow(this.header.getHeight(), 10),
                        this.header.getComponentCount(),
                        this.header.getFilterMode());
                // Depths below 8 bits go through ScanlinePacker, which packs the samples into
                // bytes and then calls this same encoder.
                if (TypeUtils.narrow(this.header.getBitDepth(), 6) < 8) {
                    (new ScanlinePacker(this.header, encoder)).process(
                            area.getRegion(), sample, start.copy(), end.copy());
                } else {
                    encoder.encode(area.getRegion(), sample, start.copy(), end.copy());
                }
                break;
            // The header, not the incoming area, sets the pass geometry, so sample must hold the
            // whole image.
            case 1:
                (new Adam7PassExtractor(this.writer, this.header)).process(
                        area.getRegion(), sample, start.copy(), end.copy());
                break;
            default:
                throw new ImageException("Unsupported png interlace mode.", new NotSupportedException());
        }
    }

    public void flush() {
        this.writer.flush();
    }
}
