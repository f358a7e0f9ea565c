/*
 * Exposes zlib compression or decompression as a forward-only Stream by passing reads, writes and
 * flushes to a ZlibBaseStream that wraps the underlying stream. Seeking, getting the length and
 * setting the position throw NotSupportedException. The position reports the codec's total output
 * or input bytes, depending on its stream mode. After close or dispose, the read, write, flush and
 * capability checks throw ObjectDisposedException.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.zlib;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.port.ms.system.GarbageCollector;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

public class ZlibStream extends Stream implements Disposable {

    /**
     * The codec is owned by this stream, and closing this stream closes it; leaveOpen is passed on
     * to the codec.
     */
    ZlibBaseStream codec;
    private boolean disposed;

    public ZlibStream(Stream stream, int mode, boolean leaveOpen) {
        this(stream, mode, 6, leaveOpen);
    }

    public ZlibStream(Stream stream, int mode, int level, boolean leaveOpen) {
        // 1950: zlib stream flavor
        codec = new ZlibBaseStream(stream, mode, level, 1950, leaveOpen);
    }

    @Override
    public void close() {
        releaseResources(true);
        GarbageCollector.suppressFinalize(this);
    }

    protected void releaseResources(boolean disposing) {
        // The disposed flag turns repeated close or dispose calls into no-ops, and the codec is
        // closed only when disposing is true.
        if (!disposed) {
            if (disposing && codec != null) {
                codec.close();
            }

            disposed = true;
        }
    }

    @Override
    public boolean canRead() {
        if (disposed) {
            throw new ObjectDisposedException("ZlibStream");
        }
        // Readability and writability come from the wrapped stream, not from the codec's mode.
        return codec.stream.canRead();
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        if (disposed) {
            throw new ObjectDisposedException("ZlibStream");
        }
        return codec.stream.canWrite();
    }

    @Override
    public void flush() {
        if (disposed) {
            throw new ObjectDisposedException("ZlibStream");
        }
        codec.flush();
    }

    @Override
    public long getLength() {
        throw new NotSupportedException();
    }

    @Override
    public long getPosition() {
        // Mode 0 reports totalOut and mode 1 reports totalIn, while any other mode gives 0; this
        // member skips the disposal check.
        if (codec.streamMode == 0) {
            return codec.zStream.totalOut;
        }
        if (codec.streamMode == 1) {
            return codec.zStream.totalIn;
        }
        return 0;
    }

    @Override
    public void setPosition(long value) {
        throw new NotSupportedException();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        if (disposed) {
            throw new ObjectDisposedException("ZlibStream");
        }
        return codec.read(buffer, offset, count);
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
        if (disposed) {
            throw new ObjectDisposedException("ZlibStream");
        }
        codec.write(buffer, offset, count);
    }

    /**
     * Same as close: the codec is released once and finalization is suppressed.
     */
    @Override
    public void dispose() {
        releaseResources(true);
        GarbageCollector.suppressFinalize(this);
    }

}
