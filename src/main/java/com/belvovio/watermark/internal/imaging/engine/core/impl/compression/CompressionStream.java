package com.belvovio.watermark.internal.imaging.engine.core.impl.compression;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

import java.util.zip.Deflater;

/**
 * A write-only stream that compresses what is written to it into a zlib stream (RFC 1950, deflate
 * of RFC 1951, as PNG's IDAT data) on the base stream; disposing it finishes the zlib stream.
 */
public class CompressionStream extends Stream {
    private final Stream baseStream;

    private final int mode;

    private final boolean leaveOpen;

    private final Deflater deflater;

    private final byte[] buffer = new byte[8192];

    private boolean finished;

    /**
     * @param baseStream The stream the compressed data go to.
     * @param mode       The mode the caller names (held; the stream only compresses).
     * @param level      The deflate level, 0 to 9.
     * @param leaveOpen  Whether the base stream stays open when this one is disposed.
     */
    public CompressionStream(Stream baseStream, int mode, int level, boolean leaveOpen) {
        this.mode = mode;
        this.baseStream = baseStream;
        this.leaveOpen = leaveOpen;
        this.deflater = new Deflater(Math.max(0, Math.min(9, level)));
    }

    @Override
    public boolean canRead() {
        return false;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return !this.finished;
    }

    @Override
    public long getLength() {
        throw new NotSupportedException();
    }

    @Override
    public long getPosition() {
        throw new NotSupportedException();
    }

    @Override
    public void setPosition(long value) {
        throw new NotSupportedException();
    }

    @Override
    public void flush() {
        this.baseStream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new NotSupportedException();
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotSupportedException();
    }

    @Override
    public void setLength(long value) {
        throw new NotSupportedException();
    }

    @Override
    public void write(byte[] data, int offset, int count) {
        this.deflater.setInput(data, offset, count);
        while (!this.deflater.needsInput()) {
            drain();
        }
    }

    private void drain() {
        int length = this.deflater.deflate(this.buffer);
        if (length > 0) {
            this.baseStream.write(this.buffer, 0, length);
        }
    }

    @Override
    protected void dispose(boolean disposing) {
        if (!this.finished) {
            this.finished = true;
            this.deflater.finish();
            while (!this.deflater.finished()) {
                drain();
            }
            this.deflater.end();
            if (disposing && !this.leaveOpen) {
                this.baseStream.dispose();
            }
        }
        super.dispose(disposing);
    }
}
