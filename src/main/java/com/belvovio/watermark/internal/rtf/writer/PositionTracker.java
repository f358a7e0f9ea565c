package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where reading a document in a stream started and, once recorded, where it ended.
 */
public class PositionTracker {
    private final long start;
    private long end = -1;

    public PositionTracker(long start) {
        this.start = start;
    }

    public long getStart() {
        return start;
    }

    /**
     * The position where reading ended; -1 until recorded.
     */
    public long getEnd() {
        return end;
    }

    public void record(long position) {
        end = position;
    }
}
