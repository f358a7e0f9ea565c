/*
 * Encodes written chars and strings into bytes and writes them to a Stream through two buffers.
 * Characters collect in charBuffer, flushChars encodes them into byteBuffer, and flushBytes writes
 * byteBuffer to the stream, preceded once by the encoding's preamble. flush runs both stages and
 * then flushes the stream, and with autoFlush on every write ends in a flush. After close, every
 * write and flush throws ObjectDisposedException.
 */
package com.belvovio.watermark.internal.io;

import com.belvovio.watermark.internal.common.ported.framework.extensions.Ported;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.system.Buffer;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.encoding.Encoding;

@Ported
public class StreamWriter extends com.belvovio.watermark.internal.c.a.s.internal.io.TextWriter {

    /**
     * Shared writer over Stream.NULL with the default encoding; initialize raises its buffer size
     * of 1 to 256.
     */
    public static StreamWriter Default = new StreamWriter(Stream.NULL, Encoding.getDefault(), 1);

    private Encoding encoding;
    private Stream stream;
    private byte[] byteBuffer;

    private char[] charBuffer;
    private int byteCount;
    private int charCount;
    private boolean autoFlush;
    private boolean disposed;
    private boolean preambleWritten;

    public StreamWriter(Stream stream, Encoding encoding) {
        this(stream, encoding, 1024);
    }

    /** A writer of UTF-8 text with no byte order mark to the stream (.NET StreamWriter(Stream)). */
    public StreamWriter(Stream stream) {
        this(stream, new com.belvovio.watermark.internal.encoding.UTF8Encoding(false), 1024);
    }


    /**
     * Sizes charBuffer to at least 256 chars, so bufferSize 1 gives 256. byteBuffer gets the
     * encoding's worst case for a full charBuffer, so one encode always fits. A seekable stream
     * already past position 0 counts as having its preamble, so appending writes none.
     */
    void initialize(Encoding encoding, int bufferSize) {
        this.encoding = encoding;
        byteCount = 0;
        charCount = 0;
        int max = Math.max(bufferSize, 256);
        charBuffer = new char[max];
        byteBuffer = new byte[encoding.getMaxByteCount(max)];

        if (this.stream.canSeek() && this.stream.getPosition() > 0)
            this.preambleWritten = true;
    }


    /**
     * Throws before any state is set if stream or encoding is null, bufferSize is not positive, or
     * the stream is not writable.
     */
    public StreamWriter(Stream stream, Encoding encoding, int bufferSize) {
        if (null == stream)
            throw new ArgumentNullException("stream");
        if (null == encoding)
            throw new ArgumentNullException("encoding");
        if (bufferSize <= 0)
            throw new ArgumentOutOfRangeException("bufferSize");
        if (!stream.canWrite())
            throw new ArgumentException("Can not write to stream");

        // The stream must be assigned before initialize, which reads its position.
        this.stream = stream;

        initialize(encoding, bufferSize);
    }

    /**
     * Turning autoFlush on writes out whatever is already buffered at once.
     */
    public void setAutoFlush(boolean value) {
        autoFlush = value;
        if (autoFlush) flush();
    }

    public Stream getStream() {
        return stream;
    }

    @Override
    public Encoding getEncoding() {
        return encoding;
    }

    /**
     * Only the first dispose(true) on a writer with a stream flushes and closes it. A flush
     * failure still lets the stream close, and the first exception of the two is rethrown after
     * the fields are cleared. The fields are cleared on every call, even when disposing is false.
     */
    @Override
    protected void dispose(boolean disposing) {
        RuntimeException firstException = null;
        if (!disposed && disposing && stream != null) {
            try {
                flush();
            } catch (RuntimeException e) {
                firstException = e;
            }
            // Marked disposed before close, so a failing close still leaves the writer disposed.
            disposed = true;

            try {
                stream.close();
            } catch (RuntimeException e) {
                if (firstException == null)
                    firstException = e;
            }
        }
        stream = null;
        byteBuffer = null;
        encoding = null;
        charBuffer = null;
        if (firstException != null)
            throw firstException;
    }


    /**
     * The stream is flushed only when encoding produced bytes; with nothing buffered the
     * underlying stream is not touched.
     */
    @Override
    public void flush() {
        checkDisposed();
        flushChars();
        if (byteCount > 0) {
            flushBytes();
            stream.flush();
        }
    }

    /**
     * preambleWritten is never reset, so the preamble goes out at most once, just before the first
     * bytes; a writer that never writes emits none.
     */
    private void flushBytes() {
        if (!preambleWritten && byteCount > 0) {
            byte[] preamble = encoding.getPreamble();
            if (preamble.length > 0)
                stream.write(preamble, 0, preamble.length);
            preambleWritten = true;
        }
        stream.write(byteBuffer, 0, byteCount);
        byteCount = 0;
    }

    private void flushChars() {
        // byteBuffer is emptied first so the encode starts at offset 0, where a full charBuffer is
        // sized to fit.
        if (byteCount > 0)
            flushBytes();
        if (charCount > 0) {
            int bytesWritten = encoding.getBytes(charBuffer, 0, charCount, byteBuffer, byteCount);
            byteCount += bytesWritten;
            charCount = 0;
        }
    }

    @Override
    public void write(char[] buffer, int index, int count) {
        if (buffer == null)
            throw new ArgumentNullException("buffer");
        if (index < 0)
            throw new ArgumentOutOfRangeException("index", "< 0");
        if (count < 0)
            throw new ArgumentOutOfRangeException("count", "< 0");
        // Written as index > length - count so that index + count cannot overflow. Example: length
        // 10, index 8 and count 3 give 8 > 7, which throws.
        if (index > buffer.length - count)
            throw new ArgumentException("index + count > buffer.Length");

        checkDisposed();

        bufferChars(buffer, index, count);

        if (autoFlush) flush();
    }


    /**
     * Copies in chunks of the free space and flushes when charBuffer is full. Example: 300 chars
     * into an empty 256-char buffer copy 256, flush, then copy 44.
     */
    private void bufferChars(char[] chars, int index, int count) {
        while (count > 0) {
            int chunk = charBuffer.length - charCount;
            if (chunk == 0) {
                flushChars();
                chunk = charBuffer.length;
            }
            if (chunk > count)
                chunk = count;

            // offsets and length are in bytes, two per char
            Buffer.blockCopy(
                    SystemArray.wrap(chars), index * 2,
                    SystemArray.wrap(charBuffer), charCount * 2,
                    chunk * 2);
            count -= chunk;
            index += chunk;
            charCount += chunk;
        }
    }

    /**
     * Fills charBuffer from the string with the same chunking as bufferChars, reading chars from
     * offset onward.
     */
    private void bufferString(String value) {
        int length = value.length();
        int offset = 0;
        while (length > 0) {
            int chunk = charBuffer.length - charCount;
            if (chunk == 0) {
                flushChars();
                chunk = charBuffer.length;
            }
            if (chunk > length)
                chunk = length;

            for (int k = 0; k < chunk; k++)
                charBuffer[k + charCount] = value.charAt(k + offset);

            length -= chunk;
            offset += chunk;
            charCount += chunk;
        }
    }

    @Override
    public void write(char value) {
        checkDisposed();
        // A full buffer is encoded before the char is stored, so charCount never exceeds
        // charBuffer.length.
        if (charCount >= charBuffer.length)
            flushChars();
        charBuffer[charCount++] = value;
        if (autoFlush) flush();
    }

    @Override
    public void write(char[] buffer) {
        checkDisposed();
        // A null array is ignored here, whereas the three-argument overload throws on it.
        if (buffer != null)
            bufferChars(buffer, 0, buffer.length);
        if (autoFlush) flush();
    }

    @Override
    public void write(String value) {
        checkDisposed();
        // A null string writes nothing but still triggers the autoFlush flush.
        if (value != null)
            bufferString(value);
        if (autoFlush) flush();
    }

    @Override
    public void close() {
        dispose(true);
    }

    private void checkDisposed() {
        if (disposed)
            throw new ObjectDisposedException("StreamWriter");
    }


}
