/*
 * Stream view that starts where the wrapped stream stood when the view was created. Positions and
 * lengths are shifted by that start offset, while reads and writes go straight to the wrapped
 * stream at its current position. Every public member except dispose and the static unwrap first
 * checks that the view is not disposed. Disposing the view disposes the wrapped stream only when
 * ownsStream was set, calling onDisposing before and onBaseDisposed after.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

public class SubStream extends com.belvovio.watermark.internal.system.DisposableBase {

    // --------
    // Fields
    // --------

    private final com.belvovio.watermark.internal.c.a.s.internal.io.Stream baseStream;
    private final long startOffset;
    /**
     * False through the one-argument constructor, which leaves the wrapped stream open after
     * dispose.
     */
    private final boolean ownsStream;

    // --------------
    // Constructors
    // --------------

    public SubStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        this(stream, false);
    }

    public SubStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, boolean ownsStream) {
        if (stream == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("stream");
        }

        baseStream = stream;
        this.ownsStream = ownsStream;

        // Positions of this stream are relative to where the base stream stood on creation
        startOffset = baseStream.getPosition();
    }

    // ----------------
    // Public Methods
    // ----------------

    public long getPosition() {
        ensureNotDisposed();
        // Example: for a view created at base position 100, a base position of 150 reads as 50,
        // and setPosition(10) moves the base to 110.
        return baseStream.getPosition() - startOffset;
    }

    public void setPosition(long value) {
        ensureNotDisposed();
        baseStream.setPosition(value + startOffset);
    }

    public com.belvovio.watermark.internal.c.a.s.internal.io.Stream getBaseStream() {
        ensureNotDisposed();
        return baseStream;
    }

    public long getLength() {
        ensureNotDisposed();
        // Counts bytes from the start offset to the wrapped stream's end; setLength adds the
        // offset back.
        return baseStream.getLength() - startOffset;
    }

    public void setLength(long value) {
        ensureNotDisposed();
        baseStream.setLength(value + startOffset);
    }

    /**
     * Static and null-tolerant: a null view gives null, and no disposed check is made, unlike
     * getBaseStream.
     */
    public static com.belvovio.watermark.internal.c.a.s.internal.io.Stream unwrap(com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream subStream) {
        com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream = null;
        if (subStream != null) {
            stream = subStream.baseStream;
        }
        return stream;
    }

    public void writeBytes(byte[] bytes) {
        ensureNotDisposed();
        if (bytes == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("bytes");
        }
        baseStream.write(bytes, 0, bytes.length);
    }

    public void writeByte(byte val) {
        ensureNotDisposed();
        baseStream.writeByte(val);
    }

    public int readBytes(byte[] bytes) {
        ensureNotDisposed();
        if (bytes == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("bytes");
        }
        return baseStream.read(bytes, 0, bytes.length);
    }

    public byte[] readToEnd() {
        ensureNotDisposed();
        return readRange(0, getLength());
    }

    public byte[] readRange(long from, long count) {
        // Rules: from lies in 0 to length - 1, and from + count stays within length. Example:
        // length 10, from 8, count 3 fails with ArgumentException. An empty view always fails the
        // first check, so readToEnd throws on it.
        ensureNotDisposed();

        // 0: Validate arguments
        if (from >= getLength() || from < 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
        }
        if (count > getLength()) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
        }
        if (count + from > getLength() && count > 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Reading so many bytes will cause passing the stream end.");
        }

        // 1: Check stream offset
        if (baseStream.canSeek()) {
            setPosition(from);
        }
        else if (getPosition() != from) {
            // Without seeking, the stream must already stand at from; otherwise the read is
            // refused.
            throw new IllegalStateException("Cannot seek to the desired position. The stream does not support seeking.");
        }

        // 2: Initialize array
        byte[] buffer = new byte[(int)(count)];

        // 3: Copy data
        int bytesCopied = 0;
        int bytesRead = 0;
        byte[] internalBuffer = new byte[4096];
        long remainingBytesCount = count;
        // Copies in chunks of at most 4096 bytes: count 10000 reads 4096, 4096 and 1808. A read
        // that returns fewer bytes than asked ends the copy with IllegalStateException instead of
        // retrying.
        while (remainingBytesCount > 0) {
            bytesRead = (int)(com.belvovio.watermark.internal.dotnet.ms.system.MathHelper.minLong(internalBuffer.length, remainingBytesCount));
            if (baseStream.read(internalBuffer, 0, bytesRead) == bytesRead) {
                System.arraycopy(internalBuffer, 0, buffer, bytesCopied, bytesRead);
                bytesCopied += bytesRead;
                remainingBytesCount -= bytesRead;
            }
            else {
                throw new IllegalStateException(com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.concatAll("Copy operation cannot complete. Cannot read ", com.belvovio.watermark.internal.util.IntHelper.intToString((int)(bytesRead)), " bytes."));
            }
        }
        return buffer;
    }

    public int read(byte[] buffer, int offset, int count) {
        ensureNotDisposed();
        return baseStream.read(buffer, offset, count);
    }

    public int readByte() {
        ensureNotDisposed();
        return baseStream.readByte();
    }

    public long seek(long offset, int origin) {
        ensureNotDisposed();
        // Only offsets from the beginning are shifted by the start offset
        if (origin == 0) {
            baseStream.seek(offset + startOffset, origin);
        }
        else {
            baseStream.seek(offset, origin);
        }
        // Returns the position relative to the start offset, whatever the origin.
        return getPosition();
    }

    public void rewind() {
        ensureNotDisposed();
        // Moves the wrapped stream back to the view's own position 0.
        baseStream.seek(startOffset, 0);
    }

    public void write(byte[] buffer, int offset, int count) {
        ensureNotDisposed();
        baseStream.write(buffer, offset, count);
    }

    // -------------------
    // Methods to Override
    // -------------------

    protected void onBaseDisposed() {

    }

    /**
     * Empty hook that a subclass can override. It runs only when the wrapped stream is owned, just
     * before that stream is disposed.
     */
    protected void onDisposing() {

    }

    // -----------------
    // Resource Related
    // -----------------

    @Override
    public void dispose() {

        // The finally block makes the base class dispose run even when disposing the wrapped
        // stream throws.
        try {
            disposeStream();
        }
        finally {
            super.dispose();
        }
    }

    private void disposeStream() {
        if (ownsStream) {
            onDisposing();
            // onBaseDisposed runs in a finally block, so it is called even if the wrapped stream's
            // dispose throws.
            try {
                baseStream.dispose();
            }
            finally {
                onBaseDisposed();
            }
        }
    }
}
