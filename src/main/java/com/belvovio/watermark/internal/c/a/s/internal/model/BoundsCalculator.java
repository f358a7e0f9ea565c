/*
 * Walks an element tree to find its bounding box. calculate resets the state and passes itself as
 * the visitor to the element's accept. The begin and end callbacks push and pop a running matrix,
 * so every point is moved by each enclosing node and group matrix. add transforms points and
 * widens the box edges. Begin and end calls must come in pairs so the matrix restored on each end
 * is the one in force outside that node.
 */
package com.belvovio.watermark.internal.c.a.s.internal.model;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.AppearanceContext;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.Element;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.Node2;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PictureElement;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.TextRun;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.core.export.system.internal.paths.CurveOperation;
import com.belvovio.watermark.internal.core.export.system.internal.paths.Subpath;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.lookup.Collections.Stack;

import java.util.List;

/**
 * Measures the box an element draws in: the points of its paths, the boxes of its text runs and
 * pictures, each moved through the matrices of the nodes and groups it lies in.
 */
public class BoundsCalculator extends AppearanceContext {

    /**
     * The matrices in force outside each open node or group, the innermost on top; current is the
     * product for the node being visited.
     */
    private final Stack<Matrix> matrices = new Stack<Matrix>();
    private Matrix current;
    /**
     * True until the first point is added; only after that do left, top, right and bottom hold
     * real edges.
     */
    private boolean empty;
    private float left;
    private float top;
    private float right;
    private float bottom;

    public final FloatRectangle calculate(TreeNode node) {
        current = new Matrix();
        matrices.clear();
        empty = true;
        ((Element) node).accept(this);
        // With no points, an empty rectangle is returned. Example: the points (2,5) and (7,1) give
        // x 2, y 1, width 5, height 4.
        return empty ? new FloatRectangle() : new FloatRectangle(left, top, right - left, bottom - top);
    }

    private void push(Matrix matrix) {
        matrices.push(current);
        // The copy keeps the saved matrix unchanged while the child's matrix is multiplied in, so
        // pop restores the outer matrix as it was.
        current = current.copy();
        if (matrix != null) {
            current.multiplyOrdered(matrix, 0);
        }
    }

    private void pop() {
        current = matrices.pop();
    }

    private void add(FloatPoint[] points) {
        // Copies are transformed, so the element's own points stay where they are.
        FloatPoint[] moved = new FloatPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            moved[i] = points[i].copy();
        }
        current.transformPoints(moved);
        for (FloatPoint point : moved) {
            if (empty) {
                left = right = point.getX();
                top = bottom = point.getY();
                empty = false;
            } else {
                left = Math.min(left, point.getX());
                right = Math.max(right, point.getX());
                top = Math.min(top, point.getY());
                bottom = Math.max(bottom, point.getY());
            }
        }
    }

    private void add(FloatRectangle rect) {
        // All four corners are added because a rotated rectangle's corners need not stay
        // axis-aligned.
        add(new FloatPoint[] {
                new FloatPoint(rect.getLeft(), rect.getTop()),
                new FloatPoint(rect.getRight(), rect.getTop()),
                new FloatPoint(rect.getRight(), rect.getBottom()),
                new FloatPoint(rect.getLeft(), rect.getBottom())
        });
    }

    @Override
    public void beginNode2(Node2 node) {
        push(node.getMatrix());
    }

    @Override
    public void endNode2(Node2 node) {
        pop();
    }

    @Override
    public void beginPathGroup(PathGroup group) {
        push(group.getMatrix());
    }

    @Override
    public void endPathGroup(PathGroup group) {
        pop();
    }

    @Override
    public void visitPathNode(Subpath subpath) {
        List<FloatPoint> points = subpath.getSegments();
        add(points.toArray(new FloatPoint[0]));
    }

    @Override
    public void visitQuadNode(CurveOperation curve) {
        List<FloatPoint> points = curve.getSegments();
        add(points.toArray(new FloatPoint[0]));
    }

    @Override
    public void visitTextRun(TextRun run) {
        // The run's own matrix applies only to its rectangle and is popped straight after.
        push(run.getMatrix());
        add(new FloatRectangle(run.getLocation(), run.getSize()));
        pop();
    }

    @Override
    public void visitPictureElement(PictureElement picture) {
        // The picture's rectangle is moved by the enclosing matrices alone.
        add(picture.toRectangle());
    }
}
