/*
 * Presents a ReadableStream as a java.io.InputStream by forwarding each call to it.
 */
package com.belvovio.watermark.internal.ms.core.streamadapter;

import com.belvovio.watermark.internal.io.ReadableStream;

import java.io.InputStream;

public final class StreamInputAdapter extends InputStream {

    ReadableStream source;

    public StreamInputAdapter(ReadableStream source) {
        this.source = source;
    }

    @Override
    public int read() {
        return (int) source.readByte();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        // Zero-length requests return 0 without touching the source.
        if (length == 0)
        {
            return 0;
        }
        int actualRead = source.read(buffer, offset, length);
        // A zero count from the source becomes -1, the InputStream end-of-stream value.
        return actualRead == 0 ? -1 : actualRead;
    }

    @Override
    public long skip(long offset) {
        // The result is the distance actually moved: from position 10, a seek landing on 15
        // returns 5.
        long oldPos = source.getPosition();
        // origin 1: seek relative to the current position
        long newPos = source.seek(offset, 1);
        return newPos - oldPos;
    }

    @Override
    public int available() {
        return (int) (source.getLength() - source.getPosition());
    }

    @Override
    public void close() {
        source.close();
    }
}
