package com.belvovio.watermark.internal.imaging.engine.core.internal.compression;

import java.util.zip.Deflater;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * A Deflate stream (RFC 1951) written to a stream, in a zlib wrapper (RFC 1950) where asked, as
 * .NET's DeflateStream over a stream: bytes written are compressed, and disposing ends the data.
 */
public class DeflateCompressor {
    private final ImageStream output;
    private final boolean leaveOpen;
    private final Deflater deflater;
    private final byte[] buffer = new byte[8192];
    private boolean disposed;

    /**
     * @param output    the stream the compressed bytes are written to
     * @param level     the compression level, 0 (none) to 9 (best)
     * @param zlib      whether the data has the zlib header and Adler-32 checksum
     * @param leaveOpen whether the stream stays open when this one is disposed
     */
    public DeflateCompressor(ImageStream output, int level, boolean zlib, boolean leaveOpen) {
        if (output == null)
            throw new ArgumentNullException("output");
        this.output = output;
        this.leaveOpen = leaveOpen;
        this.deflater = new Deflater(Math.max(0, Math.min(9, level)), !zlib);
    }

    public void write(byte[] data, int offset, int count) {
        deflater.setInput(data, offset, count);
        while (!deflater.needsInput()) {
            drain(Deflater.NO_FLUSH);
        }
    }

    /** Writes out what has been compressed so far, up to a byte boundary. */
    public void flush() {
        if (disposed)
            return;
        int n;
        do {
            n = drain(Deflater.SYNC_FLUSH);
        } while (n == buffer.length);
    }

    /** Ends the compressed data and, unless it is to stay open, closes the stream. */
    public void dispose() {
        if (disposed)
            return;
        disposed = true;
        deflater.finish();
        while (!deflater.finished()) {
            drain(Deflater.NO_FLUSH);
        }
        deflater.end();
        if (!leaveOpen)
            output.close();
    }

    private int drain(int flush) {
        int n = deflater.deflate(buffer, 0, buffer.length, flush);
        if (n > 0)
            output.write(buffer, 0, n);
        return n;
    }
}
