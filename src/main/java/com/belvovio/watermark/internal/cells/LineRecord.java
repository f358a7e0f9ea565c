package com.belvovio.watermark.internal.cells;

/**
 * The line of a chart element (MS-XLS 2.4.156 LineFormat): its colour, pattern, weight and
 * flags. A new line is solid, black, of hairline weight and automatic.
 */
class LineRecord implements LineStyle {
    private LineFormatOwner owner;
    int color;
    /**
     * lns: 0 solid, 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot, 5 none, 6 to 8 the dark, medium
     * and light grey patterns.
     */
    int pattern;
    /**
     * we: -1 hairline, 0 narrow, 1 medium, 2 wide.
     */
    int weight = -1;
    /**
     * fAuto (bit 0), fAxisOn (bit 2), fAutoCo (bit 3).
     */
    int flags = 1;

    LineRecord(LineFormatOwner owner) {
        this.owner = owner;
    }

    boolean isEqualTo(LineRecord other) {
        return this.color == other.color && this.pattern == other.pattern && this.weight == other.weight
                && this.flags == other.flags;
    }

    void dispose() {
        this.owner = null;
    }
}
