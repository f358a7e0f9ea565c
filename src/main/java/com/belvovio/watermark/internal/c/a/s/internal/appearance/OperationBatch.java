package com.belvovio.watermark.internal.c.a.s.internal.appearance;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.paths.Operation;
import com.belvovio.watermark.internal.core.export.system.internal.paths.CurveOperation;
import com.belvovio.watermark.internal.core.export.system.internal.paths.PathHandler;
import com.belvovio.watermark.internal.core.export.system.internal.paths.Subpath;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * One figure of a path: its operations in order, open or closed.
 */
public class OperationBatch extends Element {

    private final List<Operation> operations = new ArrayList<Operation>();
    private boolean closed;

    /**
     * A closed figure along the rectangle's edges, clockwise from its top-left corner.
     */
    public static OperationBatch fromRect(FloatRectangle rect) {
        OperationBatch batch = new OperationBatch();
        batch.addPoints(new FloatPoint[] {
                new FloatPoint(rect.getLeft(), rect.getTop()),
                new FloatPoint(rect.getRight(), rect.getTop()),
                new FloatPoint(rect.getRight(), rect.getBottom()),
                new FloatPoint(rect.getLeft(), rect.getBottom())
        });
        batch.setClosed(true);
        return batch;
    }

    public final int size() {
        return operations.size();
    }

    public final Operation get(int index) {
        return operations.get(index);
    }

    /**
     * Adds straight segments through the points.
     */
    public final void addPoints(FloatPoint[] points) {
        operations.add(new Subpath(points));
    }

    /**
     * Adds the points of a polygon: straight segments through them, joined to the figure.
     */
    public final void addCurvePoints(FloatPoint[] points) {
        operations.add(new Subpath(points));
    }

    /**
     * Adds a cubic Bezier segment (start, two control points, end).
     */
    public final void addBezier(FloatPoint[] points) {
        operations.add(new CurveOperation(points));
    }

    public final boolean isClosed() {
        return closed;
    }

    public final void setClosed(boolean value) {
        closed = value;
    }

    /**
     * Moves every point of the figure through a matrix.
     */
    public final void transform(Matrix matrix) {
        for (Operation operation : operations) {
            List<FloatPoint> points = operation.getSegments();
            FloatPoint[] moved = points.toArray(new FloatPoint[0]);
            FloatPoint[] copies = new FloatPoint[moved.length];
            for (int i = 0; i < moved.length; i++) {
                copies[i] = moved[i].copy();
            }
            matrix.transformPoints(copies);
            for (int i = 0; i < moved.length; i++) {
                copies[i].copyTo(moved[i]);
            }
        }
    }

    /**
     * A copy of the figure with every point moved through a matrix; this figure stays as it is.
     */
    public final OperationBatch transformed(Matrix matrix) {
        OperationBatch result = new OperationBatch();
        for (Operation operation : operations) {
            FloatPoint[] points = operation.getSegments().toArray(new FloatPoint[0]);
            FloatPoint[] copies = new FloatPoint[points.length];
            for (int i = 0; i < points.length; i++) {
                copies[i] = points[i].copy();
            }
            matrix.transformPoints(copies);
            if (operation instanceof CurveOperation) {
                result.operations.add(new CurveOperation(copies));
            } else {
                result.operations.add(new Subpath(copies));
            }
        }
        result.closed = closed;
        return result;
    }

    /**
     * Hands the figure to a path handler: begin, each operation, end.
     */
    public final void accept(PathHandler handler) {
        handler.beginPath(this);
        for (Operation operation : operations) {
            operation.accept(handler);
        }
        handler.endPath(this);
    }

    @Override
    public void accept(AppearanceContext visitor) {
        visitor.visit(this);
        visitor.enterOperationBatch(this);
        for (Operation operation : operations) {
            operation.accept(visitor);
        }
        visitor.exitOperationBatch(this);
    }

    /**
     * Whether the figure is closed (as isClosed).
     */
    public final boolean isClosing() {
        return closed;
    }
}
