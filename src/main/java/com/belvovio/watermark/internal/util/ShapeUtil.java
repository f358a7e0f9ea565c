/*
 * Provides a single static test that walks a Java2D path's segments with a PathIterator and
 * reports whether every straight edge, including each closing edge, is horizontal or vertical.
 */
package com.belvovio.watermark.internal.util;

import java.awt.geom.PathIterator;
import java.awt.geom.GeneralPath;

/** Tests on Java2D paths. */
public final class ShapeUtil {
    private ShapeUtil() {
    }

    /** True when the path is made of horizontal and vertical straight segments only. */
    public static boolean isAxisAligned(GeneralPath path) {
        float[] coords = new float[6];
        float lastX = 0;
        float lastY = 0;
        float startX = 0;
        float startY = 0;
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            switch (it.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    lastX = startX = coords[0];
                    lastY = startY = coords[1];
                    break;
                case PathIterator.SEG_LINETO:
                    // An edge passes when it keeps x or y unchanged: (0,0) to (5,0) passes, (0,0)
                    // to (5,3) fails, and a zero-length edge passes.
                    if (coords[0] != lastX && coords[1] != lastY) {
                        return false;
                    }
                    lastX = coords[0];
                    lastY = coords[1];
                    break;
                case PathIterator.SEG_CLOSE:
                    // The closing edge runs from the last point back to the subpath start, so it
                    // gets the same check.
                    if (startX != lastX && startY != lastY) {
                        return false;
                    }
                    lastX = startX;
                    lastY = startY;
                    break;
                // Quadratic and cubic segments land here, so any curve gives false.
                default:
                    return false;
            }
        }
        // A path with no segments also reaches this and counts as aligned.
        return true;
    }
}
