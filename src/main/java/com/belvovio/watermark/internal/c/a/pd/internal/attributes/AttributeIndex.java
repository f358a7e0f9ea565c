package com.belvovio.watermark.internal.c.a.pd.internal.attributes;

/**
 * The widths of the four sides of a box's margin, border or padding (millipoints; before, after,
 * start, end: XSL-FO 1.1 4.2.3).
 */
public class AttributeIndex {
    /** No width on any side. */
    public static final AttributeIndex EMPTY = new AttributeIndex(0, 0, 0, 0);

    private final int before;
    private final int after;
    private final int start;
    private final int end;

    public AttributeIndex(int before, int after, int start, int end) {
        this.before = before;
        this.after = after;
        this.start = start;
        this.end = end;
    }

    public int getBefore() {
        return before;
    }

    public int getAfter() {
        return after;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
