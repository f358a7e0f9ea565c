/*
 * Measures the box around a shape tree. computeBounds starts from the identity transform, and add
 * walks groups, render targets and path groups, stacking group matrices on the way down. Each
 * figure is rebuilt as a Path2D whose flattened points widen four running extremes. These extremes
 * are fields that are never reset, so they carry over between calls on one instance.
 */
package com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.BezierSegment;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.GroupNode;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.ShapeNode;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathRectangle;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathShape;

import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;

/**
 * The box that holds the shapes of a part of the drawing, in the coordinates of its parent: each
 * shape's figures through the transforms of the groups around it, curves flattened (SVG 1.1, 7.11,
 * the bounding box). An element without shapes gives the empty box.
 */
public class BoundsCalculator {
    private float minX = Float.POSITIVE_INFINITY;

    private float minY = Float.POSITIVE_INFINITY;

    private float maxX = Float.NEGATIVE_INFINITY;

    private float maxY = Float.NEGATIVE_INFINITY;

    public RectF computeBounds(SceneElement element) {
        // An element that is not a ShapeNode adds no points and so gives the empty box.
        if (element instanceof ShapeNode) {
            add((ShapeNode) element, new AffineTransform());
        }
        // With no points added, minX is still positive infinity and maxX is still negative
        // infinity, so this test catches the empty case.
        if (this.minX > this.maxX) {
            return new RectF();
        }
        return new RectF(this.minX, this.minY, this.maxX - this.minX, this.maxY - this.minY);
    }

    private void add(ShapeNode node, AffineTransform outer) {
        // The transform is a copy, so a group's matrix reaches only its own descendants and not
        // the siblings that share outer.
        AffineTransform transform = new AffineTransform(outer);
        if (node instanceof GroupNode) {
            Matrix matrix = ((GroupNode) node).getTransform();
            if (matrix != null) {
                // Concatenating applies the group's matrix to a point before the outer transform,
                // so the innermost group acts first.
                transform.concatenate(matrix.getTransform());
            }
        }
        // These are separate ifs rather than else-ifs, so a node that matches several types
        // contributes through each of them.
        if (node instanceof RenderTarget) {
            for (ShapeNode child : ((RenderTarget) node).getChildren()) {
                add(child, transform);
            }
        }
        if (node instanceof PathGroup) {
            for (PathFigure figure : ((PathGroup) node).getFigures()) {
                add(toPath(figure), transform);
            }
        }
    }

    private void add(Path2D path, AffineTransform transform) {
        float[] c = new float[6];
        // With tolerance 0.01 the flattening iterator yields only moves, lines and closes, so c[0]
        // and c[1] hold the point. For example, a line from (0, 0) to (10, 5) under a translation
        // by (2, 3) gives x 2, y 3, width 10, height 5.
        for (PathIterator it = path.getPathIterator(transform, 0.01); !it.isDone(); it.next()) {
            // A close carries no coordinates, and reading c after it would reuse the previous
            // values.
            if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
                this.minX = Math.min(this.minX, c[0]);
                this.minY = Math.min(this.minY, c[1]);
                this.maxX = Math.max(this.maxX, c[0]);
                this.maxY = Math.max(this.maxY, c[1]);
            }
        }
    }

    /** The figure's segments: Béziers as cubics, three-point curves as quadratics, the rest as lines. */
    private static Path2D toPath(PathFigure figure) {
        Path2D.Float path = new Path2D.Float();
        boolean started = false;
        for (PathShape segment : figure.getSegments()) {
            float[] p = segment.getPoints();
            // A segment with fewer than two numbers holds no point and is skipped.
            if (p.length < 2) {
                continue;
            }
            // Only the first point moves; each later segment joins by a line, so a figure becomes
            // one connected subpath.
            if (!started) {
                path.moveTo(p[0], p[1]);
                started = true;
            } else {
                path.lineTo(p[0], p[1]);
            }
            if (segment instanceof BezierSegment && p.length >= 8) {
                path.curveTo(p[2], p[3], p[4], p[5], p[6], p[7]);
            } else if (segment instanceof PathRectangle && p.length >= 6) {
                path.quadTo(p[2], p[3], p[4], p[5]);
            } else {
                // The remaining pairs become lines, and an odd trailing number is ignored.
                for (int i = 2; i + 1 < p.length; i += 2) {
                    path.lineTo(p[i], p[i + 1]);
                }
            }
        }
        return path;
    }
}
