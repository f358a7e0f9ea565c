package com.belvovio.watermark.internal.util;

/**
 * A cubic Bezier segment of a path: its start point, two control points and end point, each a
 * packed float pair (x in the low 32 bits, y in the high 32 bits).
 */
public class TransformNode {
    private final long start;
    private final long control1;
    private final long control2;
    private final long end;

    public TransformNode(long start, long control1, long control2, long end) {
        this.start = start;
        this.control1 = control1;
        this.control2 = control2;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getControl1() {
        return control1;
    }

    public long getControl2() {
        return control2;
    }

    public long getEnd() {
        return end;
    }
}
