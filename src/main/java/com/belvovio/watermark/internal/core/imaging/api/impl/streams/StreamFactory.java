package com.belvovio.watermark.internal.core.imaging.api.impl.streams;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * Makes the streams that image data is copied into.
 */
public final class StreamFactory {
    private StreamFactory() {
    }

    /**
     * A new empty stream in memory for data of the given length.
     */
    public static Stream createStream(long length) {
        return new MemoryStream((int) Math.min(length, Integer.MAX_VALUE));
    }
}
