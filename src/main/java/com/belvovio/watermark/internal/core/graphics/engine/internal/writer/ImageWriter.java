package com.belvovio.watermark.internal.core.graphics.engine.internal.writer;

import com.belvovio.watermark.internal.c.a.s.internal.pngwrite.ExtraDataChunk;
import com.belvovio.watermark.internal.core.engine.graphics.internal.png.ChunkOutput;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * Compresses the filtered rows of a PNG image into a zlib stream (ISO/IEC 15948, 10; RFC 1950)
 * and writes it to the output as IDAT chunks (11.2.4) of up to 32768 bytes each.
 */
public class ImageWriter {
    private static final int CHUNK_SIZE = 32768;

    private final ChunkOutput output;
    private final Deflater deflater;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final byte[] buffer = new byte[8192];

    /**
     * @param compressionLevel the zlib compression level, 0 to 9 (-1 the default level).
     */
    public ImageWriter(ChunkOutput output, int compressionLevel) {
        this.output = output;
        this.deflater = new Deflater(compressionLevel);
    }

    /**
     * Compresses the bytes; full chunks of the compressed data are written.
     */
    public void write(byte[] data, int offset, int count) {
        deflater.setInput(data, offset, count);
        while (!deflater.needsInput()) {
            drain();
        }
        writeChunks(false);
    }

    /**
     * Ends the zlib stream and writes what is left of it.
     */
    public void flush() {
        deflater.finish();
        while (!deflater.finished()) {
            drain();
        }
        deflater.end();
        writeChunks(true);
    }

    private void drain() {
        int length = deflater.deflate(buffer);
        pending.write(buffer, 0, length);
    }

    private void writeChunks(boolean all) {
        byte[] data = pending.toByteArray();
        int offset = 0;
        while (data.length - offset >= CHUNK_SIZE || (all && offset < data.length)) {
            int length = Math.min(CHUNK_SIZE, data.length - offset);
            byte[] part = new byte[length];
            System.arraycopy(data, offset, part, 0, length);
            ExtraDataChunk chunk = new ExtraDataChunk();
            chunk.setData(part);
            chunk.writeTo(output);
            offset += length;
        }
        pending.reset();
        pending.write(data, offset, data.length - offset);
    }
}
