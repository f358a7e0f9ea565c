package com.belvovio.watermark.internal.c.a.i.t.dng;

import com.belvovio.watermark.internal.c.a.i.t.ez.RawStream;

/** What a DNG load starts from: the stream to read, and the outcome of reading its headers (1 read, 0 not). */
public class DngLoadProperties {
    private RawStream stream;
    private int status;

    public RawStream getStream() {
        return stream;
    }

    public void setStream(RawStream value) {
        stream = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int value) {
        status = value;
    }
}
