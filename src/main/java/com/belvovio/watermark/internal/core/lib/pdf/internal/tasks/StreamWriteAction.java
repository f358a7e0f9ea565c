package com.belvovio.watermark.internal.core.lib.pdf.internal.tasks;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.OutputStream;

/**
 * A write to a Java output stream done through the library's {@link Stream}.
 */
public abstract class StreamWriteAction {
    private final OutputStream output;

    protected StreamWriteAction(OutputStream output) {
        this.output = output;
    }

    public OutputStream getOutput() {
        return this.output;
    }

    /**
     * Writes the data to the stream.
     */
    public abstract void write(Stream stream);
}
