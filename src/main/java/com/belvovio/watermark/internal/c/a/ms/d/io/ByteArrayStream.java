/*
 * Each constructor passes its arguments unchanged to the MemoryStream constructor with the same
 * parameters, and no method is overridden. Capacity, the index and count window over a supplied
 * buffer, and writability all behave as MemoryStream defines them.
 */
package com.belvovio.watermark.internal.c.a.ms.d.io;

import com.belvovio.watermark.internal.io.MemoryStream;

/** The memory stream ({@link MemoryStream}) under the name this code calls it by. */
public class ByteArrayStream extends MemoryStream {
    public ByteArrayStream() {
        super();
    }

    public ByteArrayStream(int capacity) {
        super(capacity);
    }

    public ByteArrayStream(byte[] buffer) {
        super(buffer);
    }

    public ByteArrayStream(byte[] buffer, boolean writable) {
        super(buffer, writable);
    }

    /**
     * Any range check of index and count against the buffer is left to MemoryStream.
     */
    public ByteArrayStream(byte[] buffer, int index, int count) {
        super(buffer, index, count);
    }

    public ByteArrayStream(byte[] buffer, int index, int count, boolean writable) {
        super(buffer, index, count, writable);
    }

    public ByteArrayStream(byte[] buffer, int index, int count, boolean writable, boolean publiclyVisible) {
        super(buffer, index, count, writable, publiclyVisible);
    }
}
