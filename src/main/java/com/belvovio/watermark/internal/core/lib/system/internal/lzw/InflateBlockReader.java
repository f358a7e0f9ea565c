package com.belvovio.watermark.internal.core.lib.system.internal.lzw;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates the raw deflate blocks (RFC 1951) that start at the stream's position; the JDK's
 * Inflater decodes them. After each call the stream stands just past the compressed bytes
 * consumed, so what follows the last block (a zlib Adler-32 trailer) is read from there.
 */
class InflateBlockReader {
    private final SubStream stream;
    private Inflater inflater;
    private long inputStart;

    InflateBlockReader(SubStream stream) {
        this.stream = stream;
    }

    /** Starts over at the stream's position. */
    void reset() {
        inflater = null;
    }

    /** Inflates up to count bytes into the buffer at offset; the number of bytes inflated. */
    int inflate(byte[] buffer, int offset, int count) {
        if (inflater == null) {
            inflater = new Inflater(true);
            inputStart = stream.getPosition();
            long remaining = stream.getLength() - inputStart;
            byte[] input = remaining > 0 ? stream.readRange(inputStart, remaining) : new byte[0];
            inflater.setInput(input, 0, input.length);
        }
        try {
            int total = 0;
            while (total < count && !inflater.finished()) {
                int read = inflater.inflate(buffer, offset + total, count - total);
                if (read == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                total += read;
            }
            return total;
        } catch (DataFormatException e) {
            throw new InvalidOperationException("DeflateCompressorException: " + e.getMessage());
        } finally {
            stream.setPosition(inputStart + inflater.getBytesRead());
        }
    }

    /** True once the last block has been inflated. */
    boolean isFinished() {
        return inflater != null && inflater.finished();
    }
}
