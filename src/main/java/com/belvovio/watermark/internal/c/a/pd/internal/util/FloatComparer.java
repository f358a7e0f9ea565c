package com.belvovio.watermark.internal.c.a.pd.internal.util;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * Stream helpers of the document loaders.
 */
public final class FloatComparer {
    private FloatComparer() {
    }

    /**
     * The bytes of the stream from its position to its end, in a new memory stream at position 0.
     */
    public static MemoryStream readStream(Stream stream) {
        Guard.notNull(stream, "stream");
        MemoryStream memory = new MemoryStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
            memory.write(buffer, 0, n);
        }
        memory.setPosition(0);
        return memory;
    }
}
