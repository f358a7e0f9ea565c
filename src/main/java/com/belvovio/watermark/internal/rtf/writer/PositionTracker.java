package com.belvovio.watermark.internal.rtf.writer;

public class PositionTracker {
    private long longValue;

    public PositionTracker(long longValue) {
        this.longValue = longValue;
    }

}
