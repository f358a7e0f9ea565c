package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.s.internal.streams.StreamOutputStream;

/** A java.io.OutputStream that writes to a Stream at its current position. */
public class StreamOutputAdapter extends StreamOutputStream {
    public StreamOutputAdapter(Stream stream) {
        super(stream);
    }

    public StreamOutputAdapter(DataStream stream) {
        super(stream.getBaseStream());
    }
}
