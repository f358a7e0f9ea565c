package com.belvovio.watermark.internal.c.a.pd.internal.paths;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;

/**
 * What a content stream's path operators are recorded through (ISO 32000-1 8.5.2: m, l, c, v,
 * y, h), with the current point, the transform and the fill rule of the path being built.
 */
public interface GraphicsState {
    /** The path recorded so far. */
    Object getPath();

    /** Transforms the path recorded so far; null leaves it as it is. */
    void addTransform(Matrix matrix);

    /** Closes the current subpath (h); the next segment starts a new one. */
    void closePath();

    /** A copy that further drawing on either leaves the other unchanged. */
    GraphicsState copy();

    /** A cubic Bezier curve from the current point (c). */
    void curveTo(float x1, float y1, float x2, float y2, float x3, float y3);

    /** A curve with one control point from the current point. */
    void quadTo(float x1, float y1, float x2, float y2);

    /** A curve whose second control point is its end point. */
    void curveToV(float x2, float y2, float x3, float y3);

    /** Moves the current point (m). */
    void moveTo(float x, float y);

    /** A straight line from the current point (l). */
    void lineTo(float x, float y);

    /** Appends the other's path. */
    void appendPath(GraphicsState state);

    /** The winding rule of every subpath. */
    void setWinding(int value);

    float getX();

    float getY();

    boolean isClipped();

    boolean isEmpty();

    /** The fill mode: 0 alternate (even-odd), 1 winding (nonzero). */
    void setFillMode(int value);

    GraphicsPath getPattern();
}
