/*
 * Collects the image data passed to `process`, compresses it into an in-memory buffer, and on
 * `finish` writes the compressed bytes to the PNG stream as a run of IDAT chunks. Callers must
 * send every block through `process` first and then call `finish` exactly once. `finish` disposes
 * both the compressor and the buffer.
 */
package com.belvovio.watermark.internal.imaging.engine.core.impl.pngcodec;

import com.belvovio.watermark.internal.imaging.engine.core.PixelDataProcessor;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.imaging.engine.core.impl.compression.CompressionStream;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.PngChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngio.PngStream;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.io.MemoryStream;

public class CompressedImageWriter implements PixelDataProcessor {
    private final PngStream output;
    private final MemoryStream buffer;
    private final CompressionStream deflater;

    public CompressedImageWriter(PngStream output, int compression) {
        this.output = output;
        this.buffer = new MemoryStream();
        this.deflater = new CompressionStream(this.buffer, 0, compression, true);
    }

    /**
     * Disposing the compressor first lets it write its remaining output to the buffer before the
     * buffer is rewound and read.
     */
    public void finish() {
        this.deflater.dispose();
        this.buffer.seek(0L, 0);
        // chunk type followed by up to 32767 data bytes
        byte[] chunk = new byte[32771];
        // IDAT
        BigEndianConverter.writeUInt32(1229209940L, chunk, 0);
        int read = 0;
        // The array is reused for every chunk, and only `read + 4` bytes are passed each time, so
        // leftover bytes from a longer earlier chunk are never written. For example, 70000
        // compressed bytes give chunks with 32767, 32767 and 4466 data bytes.
        while ((read = this.buffer.read(chunk, 4, 32767)) > 0) {
            PngChunk.write(this.output, chunk, read + 4);
        }
        this.buffer.dispose();
    }

    @Override
    public void process(Rectangle2 area, byte[] data, Point location, Point size) {
        // The area, location and size are ignored. Blocks are compressed in call order as one
        // continuous stream.
        this.deflater.write(data, 0, data.length);
    }

    @Override
    public void process(Rectangle2 area, byte[] data, Point location, Point size, RenderContext context) {
        throw new NotSupportedException();
    }
}
