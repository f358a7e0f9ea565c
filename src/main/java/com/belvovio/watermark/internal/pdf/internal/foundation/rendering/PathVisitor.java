package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure;

/**
 * Visits the figures of a path and their segments: each figure's segments in order between
 * beginFigure and endFigure.
 */
public abstract class PathVisitor {
    public abstract void beginFigure(PathFigure path);

    public abstract void endFigure(PathFigure path);

    public abstract void visitPolyline(PolylineSegment polyline);

    public abstract void visitBezier(BezierSegment curve);
}
