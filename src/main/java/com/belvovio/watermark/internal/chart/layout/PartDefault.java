package com.belvovio.watermark.internal.chart.layout;

/**
 * The shape properties of a chart element (c:spPr, ECMA-376 Part 1, 21.2.2.197): its fill and its
 * line (a:ln).
 */
public interface PartDefault {
    ILineFormat getFill();

    ArrowLineFormat getLine();

    /** The line (a:ln), under the name the data table and gridline renderers read it by. */
    default ArrowLineFormat getBaseFormat() {
        return getLine();
    }

    /** The line (a:ln), under the name the trendline renderer reads it by. */
    default ArrowLineFormat getFormat() {
        return getLine();
    }

    /** The fill, under the name the series layouts read it by. */
    default ILineFormat getFillFormat() {
        return getFill();
    }

    /** The line (a:ln), under the name the series layouts read it by. */
    default ArrowLineFormat getLineFormat() {
        return getLine();
    }
}
