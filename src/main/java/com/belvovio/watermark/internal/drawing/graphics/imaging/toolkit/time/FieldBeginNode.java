package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.time;

import com.belvovio.watermark.internal.system.TimeSpan;

/**
 * A moment, in ticks of 100 ns from the start of the year 1 (the .NET DateTime count).
 */
public final class FieldBeginNode {
    /** Ticks between the year 1 and the Java epoch, 1970-01-01. */
    private static final long EPOCH_TICKS = 621355968000000000L;

    /** The earliest moment, the start of the year 1. */
    public static final FieldBeginNode MIN_VALUE = new FieldBeginNode(0L);

    private final long ticks;

    private FieldBeginNode(long ticks) {
        this.ticks = ticks;
    }

    public static FieldBeginNode now() {
        return new FieldBeginNode(EPOCH_TICKS + System.currentTimeMillis() * TimeSpan.TICKS_PER_MILLISECOND);
    }

    public FieldBeginNode copy() {
        return new FieldBeginNode(ticks);
    }

    /** The time from the other moment to this one. */
    public TimeSpan subtract(FieldBeginNode other) {
        return new TimeSpan(ticks - other.ticks);
    }
}
