/*
 * Copies a Size's width and height into a new Extent, or into a new SizeF where float values are
 * needed; the methods keep no state and read only the size's two getters.
 */
package com.belvovio.watermark.internal.c.a.i.t.converters;

import com.belvovio.watermark.internal.c.a.i.t.drawing.Extent;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Size;

/** Converts the sizes of EMF records. */
public final class VectorConverter {
    private VectorConverter() {
    }

    public static Extent toExtent(Size size) {
        return new Extent(size.getWidth(), size.getHeight());
    }

    /** The size as floats. */
    public static com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF toSize(Size size) {
        return new com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF(size.getWidth(), size.getHeight());
    }
}
