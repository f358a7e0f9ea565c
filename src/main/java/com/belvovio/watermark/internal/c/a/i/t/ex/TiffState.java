package com.belvovio.watermark.internal.c.a.i.t.ex;

/** The state of a TIFF parse: the directories read, the CFA pattern. */
public class TiffState {
    private long ifdCount;
    private long pattern;

    public long getIfdCount() {
        return ifdCount;
    }

    public void setIfdCount(long value) {
        ifdCount = value;
    }

    public long getPattern() {
        return pattern;
    }

    public void setPattern(long value) {
        pattern = value;
    }

}
