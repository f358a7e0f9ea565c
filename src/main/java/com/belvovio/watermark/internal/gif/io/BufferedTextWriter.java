package com.belvovio.watermark.internal.gif.io;

import com.belvovio.watermark.internal.c.a.s.internal.io.TextWriter;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * A writer of text into a text builder (.NET StringWriter): what is written is the writer's
 * text (toString).
 */
public class BufferedTextWriter extends TextWriter {
    private final TextBuilder builder;

    /** A writer into a new, empty builder. */
    public BufferedTextWriter() {
        this(new TextBuilder());
    }

    /** A writer that appends to the builder. */
    public BufferedTextWriter(TextBuilder builder) {
        this.builder = builder;
    }

    /** UTF-16, the encoding of the text a builder holds (.NET StringWriter.Encoding). */
    @Override
    public Encoding getEncoding() {
        return Encoding.getUnicode();
    }

    @Override
    public void writeChar(char value) {
        builder.append(value);
    }

    @Override
    public void writeString(String value) {
        if (value != null) {
            builder.append(value);
        }
    }

    /** The text written. */
    @Override
    public String toString() {
        return builder.toString();
    }
}
