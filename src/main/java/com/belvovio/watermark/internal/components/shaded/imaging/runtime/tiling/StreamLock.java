package com.belvovio.watermark.internal.components.shaded.imaging.runtime.tiling;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Gives the object to lock on while a stream's position is moved: the stream's sync root, so all
 * users of one stream lock on the same object.
 */
public final class StreamLock {
    private static final Object NO_STREAM = new Object();

    private StreamLock() {
    }

    /**
     * Gets the lock of the stream; a shared lock when there is no stream.
     */
    public static Object get(Stream stream) {
        return stream == null ? NO_STREAM : stream.getSyncRoot();
    }
}
