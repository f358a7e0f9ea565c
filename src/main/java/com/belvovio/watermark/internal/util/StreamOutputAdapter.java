package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.streams.StreamOutputStream;

/** A java.io.OutputStream that writes to a Stream at its current position. */
public class StreamOutputAdapter extends StreamOutputStream {
    public StreamOutputAdapter(Stream stream) {
        super(stream);
    }
}
