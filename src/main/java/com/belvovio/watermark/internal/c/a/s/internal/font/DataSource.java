package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public abstract class DataSource {
    private long offset;

    public abstract Stream getStream();

    public boolean isSeekable() {
        return true;
    }

    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long value) {
        offset = value;
    }

    public abstract Object copy();

    /**
     * The stream of the data, positioned by the reader.
     */
    public Stream openStream() {
        return getStream();
    }

    /**
     * Whether the reader closes the stream openStream gives.
     */
    public boolean shouldClose() {
        return ownsStream();
    }

    /**
     * Whether the stream getStream hands out belongs to the reader, which then closes it.
     */
    public abstract boolean ownsStream();
}
