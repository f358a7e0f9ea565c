package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import java.awt.Paint;
import java.awt.Shape;

/**
 * How an area is painted: the paint it is filled with, within the area the paint covers.
 */
public abstract class RenderCommand {
    public abstract Paint getPaint();

    /** The area the paint covers; null where it covers everything. */
    public Shape getArea() {
        return null;
    }

    /** Releases the command; a paint holds nothing to release. */
    public void dispose() {
    }
}
