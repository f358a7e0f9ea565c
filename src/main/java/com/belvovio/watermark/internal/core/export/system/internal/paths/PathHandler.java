package com.belvovio.watermark.internal.core.export.system.internal.paths;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;

/**
 * Takes the operations of a path in order: the path begins, each run of straight segments and each
 * curve, then the path ends.
 */
public abstract class PathHandler {

    public abstract void beginPath(OperationBatch batch);

    public abstract void endPath(OperationBatch batch);

    public abstract void writeSubpath(Subpath subpath);

    public abstract void writeCurve(CurveOperation curve);
}
