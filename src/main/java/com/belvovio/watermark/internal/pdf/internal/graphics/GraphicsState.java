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
}
