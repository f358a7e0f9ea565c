package com.belvovio.watermark.internal.pdf.internal.graphics;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;

/**
 * copy returns a new state while copyTo writes into an existing one, and setMatrix takes six raw
 * floats where applyMatrix takes a Matrix.
 */
public interface GraphicsState extends Copyable {
    void setFillRule(int fillRule);

    void setMatrix(float a1, float b1, float a2, float b2, float dx, float dy);

    void setRectangle(float x, float y, float width, float height);

    void addRectangle(float x, float y, float width, float height);

    void moveTo(float x, float y);

    void lineTo(float x, float y);
    void copyTo(GraphicsState gs);
    void applyMatrix(Matrix m);
    void closeSubpath();
    GraphicsState copy();
    float getLineWidth();
    float getMiterLimit();
    void setLineJoin(int lineJoin);

    GraphicsPath getPath();

    boolean isClipping();

    boolean isFilling();

    /** Appends the other's path. */
    void addPath(GraphicsState path);

    /** Closes the current figure; the next segment starts a new one. */
    void closeFigure();

    /** Whether the path has no points. */
    boolean isEmpty();

    /** The fill rule: 0 even-odd (alternate), 1 nonzero winding. */
    void setFillMode(int mode);

    /** Replaces the path by the outline of its stroke at the width. */
    void widen(int width);

    /** Releases the path. */
    void dispose();

    /** Transforms the path's points by the matrix. */
    void transform(Matrix matrix);
}
