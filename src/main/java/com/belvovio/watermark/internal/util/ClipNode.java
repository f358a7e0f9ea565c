package com.belvovio.watermark.internal.util;

/**
 * A straight segment of a path figure: its start and end points, each a packed float pair (x in
 * the low 32 bits, y in the high 32 bits).
 */
public class ClipNode {
    private final long start;
    private final long end;

    public ClipNode(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
