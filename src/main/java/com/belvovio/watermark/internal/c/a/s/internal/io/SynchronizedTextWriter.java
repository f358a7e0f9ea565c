/*
 * Wraps another TextWriter so that each write, flush, close and new-line or encoding access runs
 * while holding this wrapper's monitor, serializing calls made through the same wrapper across
 * threads. Calls made on the target directly take no such lock. The pass-through flag lets the
 * wrapper be closed without closing the target it forwards to.
 */
package com.belvovio.watermark.internal.c.a.s.internal.io;

import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * A TextWriter object that is thread-safe.
 */
final class SynchronizedTextWriter extends TextWriter {
    private TextWriter target;
    /**
     * When true, close does nothing, so the target stays open after the wrapper is closed.
     */
    private boolean passThrough;

    /**
     * Instantiates a new synchronized text writer object.
     *
     * @param target The source TextWriter object.
     * @param makePassThrough when true, close() does not close the target
     */
    public SynchronizedTextWriter(TextWriter target, boolean makePassThrough) {
        super();
        this.target = target;
        this.passThrough = makePassThrough;
    }

    @Override
    public void close() {
        // The flag is read outside the lock; it is only assigned in the constructor.
        if (passThrough)
            return;
        // Locking on this wrapper rather than on the target means two different wrappers around
        // one target do not exclude each other.
        synchronized (this) {
            target.close();
        }
    }

    @Override
    public void flush() {
        synchronized (this) {
            target.flush();
        }
    }

    @Override
    public void writeChar(char value) {
        synchronized (this) {
            target.writeChar(value);
        }
    }

    @Override
    public void writeChars(char[] chars) {
        synchronized (this) {
            target.writeChars(chars);
        }
    }

    @Override
    public void writeString(String text) {
        synchronized (this) {
            target.writeString(text);
        }
    }

    @Override
    public void writeFormat(String format, Object arg0) {
        synchronized (this) {
            target.writeFormat(format, arg0);
        }
    }

    @Override
    public void writeRange(char[] buffer, int index, int count) {
        synchronized (this) {
            target.writeRange(buffer, index, count);
        }
    }

    @Override
    public void writeFormat(String format, Object arg0, Object arg1) {
        // The format and all its arguments go to the target in one call under the lock, so another
        // thread's write through this wrapper cannot land inside that output.
        synchronized (this) {
            target.writeFormat(format, arg0, arg1);
        }
    }

    @Override
    public void writeFormat(String format, Object arg0, Object arg1, Object arg2) {
        synchronized (this) {
            target.writeFormat(format, arg0, arg1, arg2);
        }
    }

    @Override
    public void writeLine() {
        synchronized (this) {
            target.writeLine();
        }
    }

    @Override
    public void writeLine(String text) {
        synchronized (this) {
            target.writeLine(text);
        }
    }

    @Override
    public void writeLine(String format, Object arg0) {
        synchronized (this) {
            target.writeLine(format, arg0);
        }
    }

    @Override
    public void writeLine(String format, Object arg0, Object arg1) {
        synchronized (this) {
            target.writeLine(format, arg0, arg1);
        }
    }

    @Override
    public void writeLine(String format, Object arg0, Object arg1, Object arg2) {
        synchronized (this) {
            target.writeLine(format, arg0, arg1, arg2);
        }
    }

    @Override
    public Encoding getEncoding() {
        // Getters take the lock too, so reading the encoding or new-line string cannot interleave
        // with setNewLine or a writeLine running through this wrapper on another thread.
        synchronized (this) {
            return target.getEncoding();
        }
    }

    @Override
    public String getNewLine() {
        synchronized (this) {
            return target.getNewLine();
        }
    }

    @Override
    public void setNewLine(String value) {
        synchronized (this) {
            target.setNewLine(value);
        }
    }

}
