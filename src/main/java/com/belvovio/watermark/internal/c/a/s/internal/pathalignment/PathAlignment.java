/*
 * Defines how a direction vector becomes a two-sided Offset and how quadratic and cubic segments
 * read from a float array are offset; composite implementations also expose their sub-alignments.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pathalignment;

import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.CurvePathSegment;
import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.Offset;
import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.PathSegment;

import java.util.List;

public interface PathAlignment {
    boolean isComposite();
    List<PathAlignment> getAlignments();
    boolean isReflective();
    /**
     * Implementations in this package read the two arguments as the x and y components of a
     * direction.
     */
    Offset getOffset(float x1, float x2);
    Offset getEndOffset(float x1, float x2);
    PathSegment offsetQuadratic(float[] currentPts, int currentOff);
    CurvePathSegment offsetCubic(float[] currentPts, int currentOff);
}
