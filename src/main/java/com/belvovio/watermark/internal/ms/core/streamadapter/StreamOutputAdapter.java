/*
 * Presents a ReadableStream as a java.io.OutputStream, forwarding writes and close to it.
 */
package com.belvovio.watermark.internal.ms.core.streamadapter;

import com.belvovio.watermark.internal.io.ReadableStream;

import java.io.OutputStream;

public final class StreamOutputAdapter extends OutputStream {

    ReadableStream target;

    public StreamOutputAdapter(ReadableStream target) {
        this.target = target;
    }

    @Override
    public void write(int b) {
        // Only the low 8 bits of b are written, as OutputStream.write(int) specifies.
        target.writeByte((byte) b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        target.write(b, off, len);
    }

    @Override
    public void close() {
        target.close();
    }
}
