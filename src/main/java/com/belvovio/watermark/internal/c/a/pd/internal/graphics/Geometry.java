package com.belvovio.watermark.internal.c.a.pd.internal.graphics;

import com.belvovio.watermark.internal.pdf.internal.graphics.GraphicsState;

/**
 * A geometry built up from the paths of graphics states, such as the region a series of clips
 * or fills covers.
 */
public interface Geometry {
    /** The geometry built so far. */
    Object getGeometry();

    /** Adds the path of the graphics state. */
    void addGeometry(GraphicsState graphicsState);

    /** An independent copy: adding to it leaves this one as it is. */
    Geometry copy();
}
