package com.belvovio.watermark.internal.pdf.internal.graphics;

/**
 * Takes a path as the path construction operators of ISO 32000-1, 8.5.2 build it: m, l, c and h.
 */
public interface PathWriter {
    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void curveTo(float x1, float y1, float x2, float y2, float x3, float y3);

    void closePath();
}
