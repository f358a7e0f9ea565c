/*
 * Builds one GraphicsPath per path group from the visited path operations. beginPathGroup starts a
 * path with the group's fill mode, each operation batch starts a new figure and may close it, and
 * line and curve nodes add segments. Because beginPathGroup replaces the path, a group's path must
 * be read through getPathBuilder before the next group starts, unless a subclass saves it as
 * ClipPathCollector does.
 */
package com.belvovio.watermark.internal.c.a.s.internal.render;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;

public class PathBuilder extends com.belvovio.watermark.internal.c.a.s.internal.appearance.AppearanceContext {
    /**
     * Null until the first beginPathGroup; the batch and node methods dereference it, so a group
     * must already be open when they run.
     */
    private GraphicsPath path;

    @Override
    public void beginPathGroup(com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup node) {
        this.path = new GraphicsPath(node.getFillMode());
    }

    @Override
    public void beginOperationBatch(com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch node) {
        path.markNewFigure();
    }

    @Override
    public void endOperationBatch(com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch node) {
        if (node.isClosing()) {
            path.closeFigure();
        }
    }

    @Override
    public void visitPathNode(com.belvovio.watermark.internal.core.export.system.internal.paths.Subpath node) {
        FloatPoint[] arr = node.getPoints().toArray(new FloatPoint[]{});

        // Arrays of zero or one point skip the check and go to addLines unchanged. For example,
        // (3, 4), (3, 4) becomes (3, 4), (3.5, 4).
        if ((arr != null) && (arr.length > 1)) {
            boolean flag = true;

            // when all points coincide, shift the last one so the line stays visible
            final FloatPoint point1 = arr[0].copy();
            for (int i1 = 1; i1 < arr.length; i1++) {
                if (FloatPoint.isNotEqual(point1, arr[i1])) {
                    flag = false;
                    break;
                }
            }

            if (flag) {
                arr[arr.length - 1] = new FloatPoint(point1.getX() + 0.5f, point1.getY());
            }
        }

        path.addLines(arr);
    }

    @Override
    public void visitQuadNode(com.belvovio.watermark.internal.core.export.system.internal.paths.CurveOperation node) {
        // If all four corners agree after rounding to two digits, the curve collapses to a
        // straight line from location to bottomLeft. Otherwise location and bottomLeft are the end
        // points, and topRight and bottomRight are the control points of a cubic Bezier.
        if ((MathUtils.roundDigits(node.getCorners().getLocation().getX(), 2) == MathUtils.roundDigits(node.getCorners().getTopRight().getX(), 2)) &&
                (MathUtils.roundDigits(node.getCorners().getLocation().getY(), 2) == MathUtils.roundDigits(node.getCorners().getTopRight().getY(), 2)) &&
                (MathUtils.roundDigits(node.getCorners().getTopRight().getX(), 2) == MathUtils.roundDigits(node.getCorners().getBottomRight().getX(), 2)) &&
                (MathUtils.roundDigits(node.getCorners().getTopRight().getY(), 2) == MathUtils.roundDigits(node.getCorners().getBottomRight().getY(), 2)) &&
                (MathUtils.roundDigits(node.getCorners().getBottomRight().getX(), 2) == MathUtils.roundDigits(node.getCorners().getBottomLeft().getX(), 2)) &&
                (MathUtils.roundDigits(node.getCorners().getBottomRight().getY(), 2) == MathUtils.roundDigits(node.getCorners().getBottomLeft().getY(), 2))) {
            path.addLine(node.getCorners().getLocation().copy(), node.getCorners().getBottomLeft().copy());
        } else {
            path.addBezier(node.getCorners().getLocation().copy(), node.getCorners().getTopRight().copy(), node.getCorners().getBottomRight().copy(), node.getCorners().getBottomLeft().copy());
        }

    }

    /**
     * Returns null before any group begins; subclasses read and replace the path through this
     * getter and setPathBuilder.
     */
    public final GraphicsPath getPathBuilder() {
        return path;
    }

    protected final void setPathBuilder(GraphicsPath value) {
        path = value;
    }
}
