package com.belvovio.watermark.internal.pdf.internal.p115;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes the bytes of a content stream. Text goes out one byte a character (ISO-8859-1), as the
 * syntax of a content stream is bytes (ISO 32000-1, 7.2).
 */
public class ContentWriter {
    private final OutputStream output;
    private final Stream stream;

    public ContentWriter(OutputStream output) {
        this.output = output;
        this.stream = null;
    }

    /**
     * A writer into the stream given, which seek moves about in.
     */
    public ContentWriter(Stream stream) {
        this.output = stream.toOutputStream();
        this.stream = stream;
    }

    /**
     * Moves the position of the stream written to (origin as the .NET SeekOrigin: 0 the start,
     * 1 the position, 2 the end); a writer over a plain output stream can't seek.
     */
    public void seek(long offset, int origin) {
        if (stream == null) {
            throw new UnsupportedOperationException("The output can't seek.");
        }
        flush();
        stream.seek(offset, origin);
    }

    /** Sends what was written on to the output. */
    public void flush() {
        try {
            output.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Starts a content stream at that nesting depth, of that filter kind: a content stream has
     * no header of its own (ISO 32000-1, 7.8.2), so nothing is written.
     */
    public void beginStream(int depth, int kind) {
    }

    /** Ends the stream: what was written goes out to the output. */
    public void end() {
        flush();
    }

    /** Ends the writer; the output stays open for its owner to read. */
    public void dispose() {
        end();
    }

    public void write(char c) {
        try {
            output.write(c);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(String text) {
        write(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    public void write(byte[] data) {
        try {
            output.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
