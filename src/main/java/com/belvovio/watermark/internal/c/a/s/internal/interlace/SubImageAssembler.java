/*
 * Collects image parts into one full-size buffer and forwards the whole image to the wrapped sink.
 * A part matching the full width and height goes straight through; any other part is copied row by
 * row into a buffer allocated on first use, sized height × componentCount × width, and its length
 * is added to a running total. The buffer and the total are never reset, so an instance assembles
 * one image.
 */
package com.belvovio.watermark.internal.c.a.s.internal.interlace;

import com.belvovio.watermark.internal.core.engine.graphics.internal.png.ChunkHeaderSource;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.common.graphics.imaging.core.geometry.Size2;
import com.belvovio.watermark.internal.core.graphics.engine.internal.pipeline.PixelSink;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

public class SubImageAssembler implements PixelSink {
    private final ChunkHeaderSource header;
    private final PixelSink sink;
    private int bytesWritten;
    private ColorModel2 passInfo = new ColorModel2();
    private byte[] buffer;

    public SubImageAssembler(ChunkHeaderSource imageInfo, PixelSink sink) {
        this.header = imageInfo;
        this.sink = sink;
        this.passInfo = new ColorModel2(new Point2(),
                new Size2(TypeUtils.castToInt((Long) header.getWidth(), 10), TypeUtils.castToInt((Long) header.getHeight(), 10)));
    }

    @Override
    public void process(ColorModel2 area, byte[] sample, Point2 start, Point2 end) {
        if (area.getWidth() == this.passInfo.getWidth() && area.getHeight() == this.passInfo.getHeight()) {
            this.sink.process(area.getRegion(), sample, start.copy(), end.copy());
        } else {
            if (this.buffer == null) {
                try {
                    // An OutOfMemoryError from this allocation is rethrown as an ImageException.
                    this.buffer = new byte[this.passInfo.getHeight() *
                            this.header.getComponentCount() *
                            this.passInfo.getWidth()];
                } catch (OutOfMemoryError ex) {
                    throw new ImageException("Not enough memory to process image.", ex);
                }
            }

            for (int y = 0; y < area.getHeight(); y++) {
                // Each copy moves one full image row of bytes, from row y of sample to row destY +
                // y of the buffer, shifted by the row byte offset of destX.
                System.arraycopy(sample, y * this.header.getRowBytes(this.passInfo.getWidth()),
                        this.buffer, (area.getDestY() + y) * this.header.getRowBytes(this.passInfo.getWidth()) +
                                this.header.getRowBytes(area.getDestX()),
                        this.header.getRowBytes(this.passInfo.getWidth()));
            }

            // The total must equal the buffer length exactly, so parts whose lengths add up past
            // it never trigger forwarding.
            this.bytesWritten = this.bytesWritten + sample.length;
            // The whole image is forwarded once every part has arrived
            if (this.bytesWritten == this.buffer.length) {
                this.sink.process(this.passInfo.getRegion(), this.buffer, new Point2(),
                        new Point2(TypeUtils.castToInt((Long) this.header.getWidth(), 10),
                                TypeUtils.castToInt((Long) this.header.getHeight(), 10)));
            }
        }
    }
}
