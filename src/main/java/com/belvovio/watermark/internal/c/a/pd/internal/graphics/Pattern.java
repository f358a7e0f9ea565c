package com.belvovio.watermark.internal.c.a.pd.internal.graphics;

import com.belvovio.watermark.internal.pdf.internal.graphics.GraphicsState;

/**
 * A pattern a path is painted with (ISO 32000-1 8.7): its function, the value it is read at, and
 * the painting of a path with it at a point.
 */
public interface Pattern {
    Object getFunction();

    float getValue();

    void setValue(float value);

    void paintPath(GraphicsState state, float x, float y);
}
