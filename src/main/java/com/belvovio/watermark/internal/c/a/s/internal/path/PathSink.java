package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * Receives the parts of a path in order: a move, then lines and curves, an optional close, and
 * pathDone once the whole path has been sent.
 */
public interface PathSink {

    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void quadTo(float x1, float y1, float x2, float y2);

    void curveTo(float x1, float y1, float x2, float y2, float x3, float y3);

    void closePath();

    void pathDone();
}
