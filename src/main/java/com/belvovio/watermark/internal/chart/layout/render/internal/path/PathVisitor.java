package com.belvovio.watermark.internal.chart.layout.render.internal.path;

/**
 * Receives the steps of a path, one call a segment.
 */
public interface PathVisitor {
    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void quadTo(float x1, float y1, float x2, float y2);

    void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3);

    void closePath();

    void endPath();
}
