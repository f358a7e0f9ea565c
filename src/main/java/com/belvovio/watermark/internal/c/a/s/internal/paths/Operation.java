package com.belvovio.watermark.internal.c.a.s.internal.paths;

import com.belvovio.watermark.internal.core.export.system.internal.paths.PathHandler;
import com.belvovio.watermark.internal.drawing.FloatPoint;

import java.util.List;

/**
 * One operation of a path: a run of straight segments or a cubic Bezier segment.
 */
public abstract class Operation {

    /**
     * The points the operation passes through or is steered by, in order.
     */
    public abstract List<FloatPoint> getSegments();

    /**
     * Hands the operation to the path handler's callback for its kind.
     */
    public abstract void accept(PathHandler handler);

    /**
     * Hands the operation to the visitor's callback for its kind.
     */
    public abstract void accept(com.belvovio.watermark.internal.c.a.s.internal.appearance.AppearanceContext visitor);
}
