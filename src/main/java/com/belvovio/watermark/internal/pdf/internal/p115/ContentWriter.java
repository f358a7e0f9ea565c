package com.belvovio.watermark.internal.pdf.internal.p115;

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

    public ContentWriter(OutputStream output) {
        this.output = output;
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
