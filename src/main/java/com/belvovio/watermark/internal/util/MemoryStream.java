/*
 * Provides a readable, writable, seekable stream backed by a byte array that grows on demand. The
 * public constructors hand a private ByteArrayStream to the DataStream base and keep the same
 * instance. As a result, toArray and the position setters act on the state the base reads and
 * writes through. That inner stream tracks the array, the logical length and the position.
 */
package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * A data stream over a growable byte array, readable, writable and seekable.
 */
public class MemoryStream extends DataStream {
    private final ByteArrayStream buffer;

    public MemoryStream() {
        this(new ByteArrayStream(new byte[0]));
    }

    public MemoryStream(byte[] bytes) {
        this(new ByteArrayStream(bytes == null ? new byte[0] : bytes));
    }

    public MemoryStream(Object bytes) {
        // The object is cast to byte[], so any other type throws ClassCastException; null reaches
        // the byte[] constructor and gives an empty stream.
        this((byte[]) bytes);
    }

    private MemoryStream(ByteArrayStream buffer) {
        super(buffer);
        this.buffer = buffer;
    }

    public byte[] toArray() {
        // Copies only the first length bytes, because the array may hold spare capacity beyond
        // them.
        return java.util.Arrays.copyOf(buffer.data, buffer.length);
    }

    public void seek(int position) {
        buffer.setPosition(position);
    }

    public void setPosition(int value) {
        buffer.setPosition(value);
    }

    private static final class ByteArrayStream extends Stream {
        private byte[] data;
        private int length;
        private int position;

        ByteArrayStream(byte[] data) {
            this.data = data;
            this.length = data.length;
        }

        @Override
        public boolean canRead() {
            return true;
        }

        @Override
        public boolean canSeek() {
            return true;
        }

        @Override
        public boolean canWrite() {
            return true;
        }

        @Override
        public long getLength() {
            return length;
        }

        @Override
        public long getPosition() {
            return position;
        }

        @Override
        public void setPosition(long value) {
            if (value < 0) {
                throw new IllegalArgumentException("position");
            }
            // Only negative values are refused, so the position may pass the length; read then
            // clamps its count to zero and write zero-fills the gap.
            position = (int) value;
        }

        @Override
        public void flush() {
        }

        @Override
        public int read(byte[] target, int offset, int count) {
            int available = Math.max(0, Math.min(count, length - position));
            System.arraycopy(data, position, target, offset, available);
            position += available;
            return available;
        }

        @Override
        public long seek(long offset, int origin) {
            // Origin 1 counts from the position, 2 from the length, and anything else from the
            // start; seek(-4, 2) on a 10-byte stream lands at 6.
            long base = origin == 1 ? position : (origin == 2 ? length : 0);
            setPosition(base + offset);
            return position;
        }

        @Override
        public void setLength(long value) {
            ensureCapacity((int) value);
            if (value > length) {
                java.util.Arrays.fill(data, length, (int) value, (byte) 0);
            }
            length = (int) value;
            if (position > length) {
                position = length;
            }
        }

        @Override
        public void write(byte[] source, int offset, int count) {
            // Writing 3 bytes at position 12 of a 10-byte stream grows capacity to at least 15,
            // zeros bytes 10 and 11, and sets length to 15.
            ensureCapacity(position + count);
            if (position > length) {
                java.util.Arrays.fill(data, length, position, (byte) 0);
            }
            System.arraycopy(source, offset, data, position, count);
            position += count;
            length = Math.max(length, position);
        }

        private void ensureCapacity(int size) {
            if (size > data.length) {
                // Growing by double plus 16 lets an empty array grow and keeps repeated small
                // writes cheap; size is used when larger.
                data = java.util.Arrays.copyOf(data, Math.max(size, data.length * 2 + 16));
            }
        }
    }
}
