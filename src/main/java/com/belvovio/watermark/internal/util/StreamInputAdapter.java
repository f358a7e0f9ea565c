/*
 * Adapts a Stream to the StreamInputStream superclass. The DataStream constructor hands over that
 * wrapper's base stream, so both constructors give the superclass a plain Stream.
 */
package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.s.internal.streams.StreamInputStream;

/** A java.io.InputStream that reads a Stream from its current position. */
public class StreamInputAdapter extends StreamInputStream {
    public StreamInputAdapter(Stream stream) {
        super(stream);
    }

    public StreamInputAdapter(DataStream stream) {
        super(stream.getBaseStream());
    }
}
