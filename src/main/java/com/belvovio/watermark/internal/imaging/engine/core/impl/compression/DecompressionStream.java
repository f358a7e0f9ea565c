package com.belvovio.watermark.internal.imaging.engine.core.impl.compression;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A read-only stream that inflates the zlib stream (RFC 1950, deflate of RFC 1951, as PNG's IDAT
 * data) that its base stream holds.
 */
public class DecompressionStream extends Stream {
    private final Stream baseStream;

    private final int mode;

    private final boolean leaveOpen;

    private final Inflater inflater = new Inflater();

    private final byte[] input = new byte[8192];

    private boolean disposed;

    /**
     * @param baseStream The stream the compressed data come from.
     * @param mode       The mode the caller names (held; the stream only decompresses).
     * @param leaveOpen  Whether the base stream stays open when this one is disposed.
     */
    public DecompressionStream(Stream baseStream, int mode, boolean leaveOpen) {
        this.baseStream = baseStream;
        this.mode = mode;
        this.leaveOpen = leaveOpen;
    }

    @Override
    public boolean canRead() {
        return !this.disposed;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return false;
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
    }

    /**
     * Inflates up to count bytes; fewer only at the end of the compressed data.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        int total = 0;
        try {
            while (total < count && !this.inflater.finished()) {
                if (this.inflater.needsInput()) {
                    int length = this.baseStream.read(this.input, 0, this.input.length);
                    if (length <= 0) {
                        break;
                    }
                    this.inflater.setInput(this.input, 0, length);
                }
                int length = this.inflater.inflate(buffer, offset + total, count - total);
                if (length == 0 && (this.inflater.needsDictionary() || this.inflater.finished())) {
                    break;
                }
                total += length;
            }
        } catch (DataFormatException e) {
            throw new ImageException("The compressed data are corrupt.", e);
        }
        return total;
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
    public void write(byte[] buffer, int offset, int count) {
        throw new NotSupportedException();
    }

    @Override
    protected void dispose(boolean disposing) {
        if (!this.disposed) {
            this.disposed = true;
            this.inflater.end();
            if (disposing && !this.leaveOpen) {
                this.baseStream.dispose();
            }
        }
        super.dispose(disposing);
    }
}
