package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.io;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Where a reader hands back the stream it was given once it is done with it. Nothing is pooled:
 * a released stream is closed.
 */
public final class StreamPool {
    private static final StreamPool INSTANCE = new StreamPool();

    private StreamPool() {
    }

    public static StreamPool getInstance() {
        return INSTANCE;
    }

    public void release(Stream stream) {
        if (stream != null) {
            stream.close();
        }
    }
}
