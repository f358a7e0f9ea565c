package com.belvovio.watermark.internal.rtf.writer;

public class PositionTracker {
    public Object record(long value) {
        return null;
    }
}
