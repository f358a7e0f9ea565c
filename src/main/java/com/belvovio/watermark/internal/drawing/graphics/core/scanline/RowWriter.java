/*
 * Feeds each filtered row's bytes into one Deflater and passes the compressed output, through a
 * reused 8 KB buffer, to the target. render may be called many times, and flush must then be
 * called to finish the zlib stream and release the deflater.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.scanline;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.Renderer;
import com.belvovio.watermark.internal.drawing.graphics.core.format.PixelSource;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;

import java.util.zip.Deflater;

/**
 * Compresses the filtered rows it is given into one zlib stream (RFC 1950, ISO/IEC 15948 10) at
 * the compression level, and hands the compressed bytes to the target; flush ends the stream.
 */
class RowWriter implements Renderer {
    private final PixelSource target;
    private final Deflater deflater;
    private final byte[] buffer = new byte[8192];

    RowWriter(PixelSource target, int compressionLevel) {
        this.target = target;
        // Clamps the level to -1 (the Deflater default) through 9, so 12 becomes 9.
        this.deflater = new Deflater(Math.max(-1, Math.min(9, compressionLevel)));
    }

    @Override
    public void render(Rectangle2 area, byte[] data, Point2 offset, Point2 size) {
        deflater.setInput(data, 0, data.length);
        // Drains until the deflater has taken all of this row's input; output it holds back is
        // written by later calls or by flush.
        while (!deflater.needsInput()) {
            drain();
        }
    }

    @Override
    public void renderWithOptions(Rectangle2 area, byte[] data, Point2 offset, Point2 size, LoadOptions options) {
        throw new NotSupportedException();
    }

    void flush() {
        // Returns early on a second call, so the ended deflater is not used again.
        if (deflater.finished()) {
            return;
        }
        deflater.finish();
        while (!deflater.finished()) {
            drain();
        }
        deflater.end();
    }

    private void drain() {
        int count = deflater.deflate(buffer);
        if (count > 0) {
            target.write(buffer, 0, count);
        }
    }
}
