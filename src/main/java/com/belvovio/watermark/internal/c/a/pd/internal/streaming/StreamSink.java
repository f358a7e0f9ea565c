package com.belvovio.watermark.internal.c.a.pd.internal.streaming;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.OutputStream;

/**
 * Content written to an output: a subclass writes it to the stream it is given; the output gets
 * it once that is done. With a temporary file path, the content goes through that file (so a
 * large document is not held in memory), else through memory.
 */
public abstract class StreamSink {
    private final OutputStream output;
    private final String temporaryPath;

    protected StreamSink(OutputStream output) {
        this(output, null);
    }

    protected StreamSink(OutputStream output, String temporaryPath) {
        this.output = output;
        this.temporaryPath = temporaryPath;
    }

    public OutputStream getOutput() {
        return output;
    }

    /** The temporary file the content goes through, or null to go through memory. */
    public String getTemporaryPath() {
        return temporaryPath;
    }

    /** Writes the content to the stream. */
    public abstract void writeContent(Stream stream);
}
