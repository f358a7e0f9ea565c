package com.belvovio.watermark.internal.c.a.pd.internal.multipage;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * Reads the bytes of a DjVu file from its stream, at positions counted from the stream's start.
 * Disposing the reader leaves the stream open: it belongs to the caller.
 */
public class DjvuStreamReader implements Disposable {
    private Stream stream;

    public DjvuStreamReader(Stream stream) {
        this.stream = stream;
    }

    public void seek(long position) {
        stream.setPosition(position);
    }

    public long getLength() {
        return stream.getLength();
    }

    /** Reads up to count bytes; the number read, less at the end of the stream. */
    public int read(byte[] buffer, int offset, int count) {
        int total = 0;
        while (total < count) {
            int read = stream.read(buffer, offset + total, count - total);
            if (read <= 0) {
                break;
            }
            total += read;
        }
        return total;
    }

    /** The whole stream, from its start. */
    public byte[] readAll() {
        seek(0);
        byte[] data = new byte[(int) getLength()];
        int read = read(data, 0, data.length);
        return read == data.length ? data : java.util.Arrays.copyOf(data, read);
    }

    @Override
    public void dispose() {
        stream = null;
    }
}
