package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * A buffer that channel data is written to, then copied out to a stream in one piece; disposing
 * it releases what holds the data, once.
 */
public abstract class BufferSink implements Disposable {
    private boolean disposed;

    /**
     * Appends the first bytes of the buffer.
     */
    public abstract void write(byte[] buffer, int bufferLength);

    /**
     * Writes all the bytes written so far to the stream.
     */
    public abstract void writeTo(DataStream stream);

    /**
     * Releases what holds the data; called once, by {@link #dispose()}.
     */
    protected void releaseResources() {
    }

    @Override
    public void dispose() {
        if (!this.disposed) {
            this.disposed = true;
            releaseResources();
        }
    }
}
