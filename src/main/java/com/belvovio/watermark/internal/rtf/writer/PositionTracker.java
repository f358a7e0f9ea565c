package com.belvovio.watermark.internal.rtf.writer;

public class PositionTracker {
    public PositionTracker(long p0) {
    }

    public Object record(long value) {
        return null;
    }
}
