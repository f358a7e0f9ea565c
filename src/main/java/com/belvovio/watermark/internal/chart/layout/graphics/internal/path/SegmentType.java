package com.belvovio.watermark.internal.chart.layout.graphics.internal.path;

/**
 * The kind of an offset path segment: a straight line, a quadratic or a cubic curve.
 */
public enum SegmentType {
    LINE,
    QUAD,
    CURVE
}
