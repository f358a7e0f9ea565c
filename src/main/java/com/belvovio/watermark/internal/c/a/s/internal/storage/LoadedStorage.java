package com.belvovio.watermark.internal.c.a.s.internal.storage;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The source a presentation is loaded from, as its blob store opened it: a stream that can seek.
 */
public final class LoadedStorage {
    private final Stream stream;

    LoadedStorage(Stream stream) {
        this.stream = stream;
    }

    public Stream getStream() {
        return stream;
    }
}
