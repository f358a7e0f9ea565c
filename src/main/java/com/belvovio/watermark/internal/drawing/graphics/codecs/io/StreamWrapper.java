package com.belvovio.watermark.internal.drawing.graphics.codecs.io;

import java.io.InputStream;

/**
 * The coded data a decoder reads, as a stream.
 */
public class StreamWrapper {
    private final InputStream stream;

    public StreamWrapper(InputStream stream) {
        this.stream = stream;
    }

    public InputStream getStream() {
        return stream;
    }
}
