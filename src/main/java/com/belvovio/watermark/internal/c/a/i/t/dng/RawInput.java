package com.belvovio.watermark.internal.c.a.i.t.dng;

import com.belvovio.watermark.internal.c.a.i.t.ez.RawStream;

/** The input of a raw file parse: its stream and where its thumbnail and ICC profile are. */
public class RawInput {
    private final RawStream stream;
    private long thumbOffset;
    private long profileOffset;

    public RawInput(RawStream stream) {
        this.stream = stream;
    }

    public RawStream getStream() {
        return stream;
    }

    public long getThumbOffset() {
        return thumbOffset;
    }

    public void setThumbOffset(long value) {
        thumbOffset = value;
    }

    public long getProfileOffset() {
        return profileOffset;
    }

    public void setProfileOffset(long value) {
        profileOffset = value;
    }
}
