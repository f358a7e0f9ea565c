package com.belvovio.watermark.internal.c.a.i.t.imaging;

/** What a channel encoder wrote: the length in bytes of the channel data. */
public class AppearanceContext {
    private final long length;

    public AppearanceContext(long length) {
        this.length = length;
    }

    public long getLength() {
        return this.length;
    }
}
