/*
 * Compresses the bytes written to it and forwards the compressed output to a base stream; it
 * cannot be read from or positioned. The DeflateContext and an 8192-byte output buffer are created
 * on first use. Each write points the context's input at the caller's array, then repeatedly
 * compresses into the buffer and writes whatever came out. close finishes with flushing passes and
 * ends the context. It then closes the base stream unless leaveOpen was given, and drops the base
 * stream so that a later close does nothing.
 */
package com.belvovio.watermark.internal.core.lib.system.internal.lzw;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.lzw.Crc32Checksum;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;

public class DeflateOutputStream extends Stream {
    private final boolean leaveOpen;
    private final int level;
    private final boolean nowrap;
    private Crc32Checksum crc;
    private boolean disposed;
    protected int bufferSize = 8192;
    protected byte[] outputBuffer;

    private DeflateContext context;

    protected Stream baseStream;

    public DeflateOutputStream(Stream baseStream, int level, boolean nowrap, boolean leaveOpen) {
        this.baseStream = baseStream;
        this.leaveOpen = leaveOpen;
        this.level = level;
        this.nowrap = nowrap;
    }

    @Override
    public boolean canRead() {
        return baseStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return baseStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return baseStream.canWrite();
    }

    @Override
    public long getLength() {
        return baseStream.getLength();
    }

    @Override
    public long getPosition() {
        throw new NotImplementedException();
    }

    @Override
    public void setPosition(long value) {
        throw new NotImplementedException();
    }

    /**
     * Because the context is created lazily, a stream that never receives data has no context,
     * which lets finish skip compression entirely.
     */
    private DeflateContext getContext() {
        if (this.context == null) {
            this.context = new DeflateContext();
            this.context.dataType = 0;
            this.context.init(this.level, this.nowrap);
        }
        return this.context;
    }

    private byte[] getBuffer() {
        if (this.outputBuffer == null) {
            this.outputBuffer = new byte[this.bufferSize];
        }
        return this.outputBuffer;
    }

    @Override
    public void close() {
        if (this.baseStream == null) {
            return;
        }
        try {
            this.finish();
        } finally {
            // getContext creates a context here if none exists yet, so end always has a state to
            // release.
            if (getContext() != null) {
                this.context.end();
            }
            if (!this.leaveOpen) {
                this.baseStream.close();
            }
            this.baseStream = null;
        }
    }

    @Override
    public void flush() {
        this.baseStream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new NotImplementedException();
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotImplementedException();
    }

    @Override
    public void setLength(long value) {
        this.baseStream.setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (this.crc != null) {
            this.crc.update(buffer, offset, count);
        }

        // An empty write returns before the context is touched, so it creates no context.
        if (count == 0) {
            return;
        }

        // The context reads straight from the caller's array; nothing is copied up front.
        this.getContext().input = buffer;
        this.context.inputOffset = offset;
        this.context.inputRemaining = count;

        // Each pass gives deflate the whole buffer again from offset 0. The loop ends only when
        // all input is consumed and the buffer was not filled. A completely full buffer
        // (outputRemaining 0) means more output may be waiting, so another pass runs even when no
        // input is left.
        do {
            this.context.output = this.getBuffer();
            this.context.outputOffset = 0;
            this.context.outputRemaining = this.outputBuffer.length;

            // compress.
            int status = this.context.deflate(false);
            // Only statuses 0 and 1 count as progress; any other value aborts the write.
            if ((status != 0) && (status != 1)) {
                throw new InvalidOperationException(StringHelper.format("CompressorException: deflating error."));
            }

            // Writes only the bytes produced in this pass: the buffer length minus the space
            // deflate left unused.
            this.baseStream.write(this.outputBuffer, 0, this.outputBuffer.length - this.context.outputRemaining);

        } while (!((this.context.inputRemaining == 0) && (this.context.outputRemaining != 0)));
    }

    @Override
    protected void dispose(boolean disposing) {
        if (!this.disposed) {
            // close runs only on an explicit dispose while the base stream is still set; the
            // disposed flag makes repeated calls do nothing.
            if (disposing && (this.baseStream != null)) {
                this.close();
            }
            this.disposed = true;
        }
    }

    private void finish() {
        // Without a context nothing was ever written, so there is nothing to finish.
        if (context == null) {
            return;
        }
        do {
            this.context.output = this.getBuffer();
            this.context.outputOffset = 0;
            this.context.outputRemaining = this.outputBuffer.length;

            // compress
            int status = this.context.deflate(true);
            if ((status != 1) && (status != 0)) {
                throw new InvalidOperationException(StringHelper.format("CompressorException: deflating error."));
            }

            // Unlike write, this skips passes that produced nothing, so the base stream gets no
            // zero-length writes.
            if (this.outputBuffer.length - this.context.outputRemaining > 0) {
                this.baseStream.write(this.outputBuffer, 0, this.outputBuffer.length - this.context.outputRemaining);
            }
        } while (!((this.context.inputRemaining == 0) && (this.context.outputRemaining != 0)));

        // Flushes the base stream once all compressed bytes have been handed to it.
        this.flush();
    }
}
