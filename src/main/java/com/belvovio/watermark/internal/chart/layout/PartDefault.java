package com.belvovio.watermark.internal.chart.layout;

/**
 * The shape properties of a chart element (c:spPr, ECMA-376 Part 1, 21.2.2.197): its fill and its
 * line (a:ln).
 */
public interface PartDefault {
    ILineFormat getFill();

    ArrowLineFormat getLine();
}
