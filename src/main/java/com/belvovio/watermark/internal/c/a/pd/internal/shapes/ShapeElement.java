package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

import com.belvovio.watermark.internal.c.a.pd.internal.painting.Fill;

/**
 * A shape element that clips what it holds.
 */
public interface ShapeElement {
    /**
     * The element's clip, or null for none.
     */
    Fill getFill();
}
