package com.belvovio.watermark.internal.pdf.internal.sources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * A stream an image is written to or read from, and whether it is closed with the image.
 */
public class StreamSource extends com.belvovio.watermark.internal.c.a.pd.internal.sources.StreamOptions {
    private final Stream stream;
    private final boolean disposeStream;

    public StreamSource(Stream stream, boolean disposeStream) {
        super(stream);
        this.stream = stream;
        this.disposeStream = disposeStream;
    }

    public Stream getStream() {
        return stream;
    }

    public boolean isDisposeStream() {
        return disposeStream;
    }
}
