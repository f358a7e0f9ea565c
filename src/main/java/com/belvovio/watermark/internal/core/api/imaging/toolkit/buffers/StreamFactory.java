package com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers;

import com.belvovio.watermark.internal.core.engine.graphics.StreamContainer;
import com.belvovio.watermark.internal.io.MemoryStream;

/** Makes the temporary streams an image is written to on its way to another form. */
public final class StreamFactory {
    private StreamFactory() {
    }

    /** A new empty stream in memory, for about the given number of bytes; disposing it disposes its inner stream. */
    public static StreamContainer create(long capacity) {
        return new StreamContainer(new MemoryStream((int) Math.max(0L, Math.min(capacity, Integer.MAX_VALUE))), true);
    }
}
