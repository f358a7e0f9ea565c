/*
 * A stream with no backing store. Every capability query answers true, reads report no data, and
 * writes, flushes and length or position changes are ignored. The length and position therefore
 * stay zero whatever is called.
 */
package com.belvovio.watermark.internal.c.a.s.internal.io;

/**
 * The stream with no backing store: reads return nothing, writes are discarded, and the length and
 * position stay zero.
 */
class NullStream extends Stream {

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
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public void setPosition(long value) {
    }

    @Override
    public void flush() {
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        // Any request reports zero bytes read, whereas readByte signals end of data with -1.
        return 0;
    }

    @Override
    public int readByte() {
        return -1;
    }

    @Override
    public long seek(long offset, int origin) {
        // Any offset from any origin lands at 0, the only position this stream has.
        return 0;
    }

    @Override
    public void setLength(long value) {
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
    }

    @Override
    public void writeByte(byte b) {
    }
}
