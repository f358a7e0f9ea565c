package com.belvovio.watermark.internal.c.a.pd.internal.sources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The stream an image made from export options is written to when it is saved.
 */
public class StreamOptions {
    private final Stream stream;

    public StreamOptions(Stream stream) {
        this.stream = stream;
    }

    public Stream getStream() {
        return this.stream;
    }
}
