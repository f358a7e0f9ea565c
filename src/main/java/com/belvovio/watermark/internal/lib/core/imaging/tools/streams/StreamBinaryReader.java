package com.belvovio.watermark.internal.lib.core.imaging.tools.streams;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * Binary access to a stream, whose parts (such as a bitmap file header) take their bytes from or
 * put them into the stream at its position. Disposing it disposes the stream.
 */
public class StreamBinaryReader implements Disposable {
    private final Stream stream;

    public StreamBinaryReader(Stream stream) {
        this.stream = stream;
    }

    public Stream getStream() {
        return stream;
    }

    @Override
    public void dispose() {
        stream.dispose();
    }
}
