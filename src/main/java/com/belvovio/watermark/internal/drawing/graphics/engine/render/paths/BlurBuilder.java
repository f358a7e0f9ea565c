package com.belvovio.watermark.internal.drawing.graphics.engine.render.paths;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.BezierSegment;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathRectangle;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathShape;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the figures of a path and gathers its vertices (SVG 1.1, 11.6.3): the start of each
 * figure, the end of each segment (the control points of curves are no vertices, the points of a
 * line run all are), and the start again where a figure is closed.
 */
public class BlurBuilder {
    private final List<Color3> points = new ArrayList<Color3>();

    private final java.awt.geom.Path2D.Float outline = new java.awt.geom.Path2D.Float();

    private com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry.PathBuilder canvas;

    /** Adds the vertices of one figure. */
    public void addFigure(PathFigure figure) {
        Color3 start = null;
        for (PathShape segment : figure.getSegments()) {
            float[] p = segment.getPoints();
            if (p.length < 2) {
                continue;
            }
            if (start == null) {
                start = new Color3(p[0], p[1]);
                this.points.add(start.copy());
            }
            if (segment instanceof BezierSegment || segment instanceof PathRectangle) {
                this.points.add(new Color3(p[p.length - 2], p[p.length - 1]));
            } else {
                for (int i = 2; i + 1 < p.length; i += 2) {
                    this.points.add(new Color3(p[i], p[i + 1]));
                }
            }
        }
        if (start != null && figure.isClosed()) {
            this.points.add(start.copy());
        }
        addOutline(figure);
    }

    /** The figure's segments: Béziers as cubics, three-point curves as quadratics, the rest as lines. */
    private void addOutline(PathFigure figure) {
        boolean started = false;
        for (PathShape segment : figure.getSegments()) {
            float[] p = segment.getPoints();
            if (p.length < 2) {
                continue;
            }
            if (!started) {
                this.outline.moveTo(p[0], p[1]);
                started = true;
            } else {
                this.outline.lineTo(p[0], p[1]);
            }
            if ((segment instanceof BezierSegment || segment instanceof PathRectangle) && p.length >= 8) {
                this.outline.curveTo(p[2], p[3], p[4], p[5], p[6], p[7]);
            } else if (segment instanceof PathRectangle && p.length >= 6) {
                this.outline.quadTo(p[2], p[3], p[4], p[5]);
            } else {
                for (int i = 2; i + 1 < p.length; i += 2) {
                    this.outline.lineTo(p[i], p[i + 1]);
                }
            }
        }
    }

    /** The box of the figures gathered so far, curves flattened; empty when there are none. */
    public BoundingBox getBoundingBox() {
        float minX = Float.POSITIVE_INFINITY;
        float minY = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
        float[] c = new float[6];
        for (java.awt.geom.PathIterator it = this.outline.getPathIterator(null, 0.01); !it.isDone(); it.next()) {
            if (it.currentSegment(c) != java.awt.geom.PathIterator.SEG_CLOSE) {
                minX = Math.min(minX, c[0]);
                minY = Math.min(minY, c[1]);
                maxX = Math.max(maxX, c[0]);
                maxY = Math.max(maxY, c[1]);
            }
        }
        if (minX > maxX) {
            return new BoundingBox(new java.awt.geom.Rectangle2D.Float());
        }
        return new BoundingBox(new java.awt.geom.Rectangle2D.Float(minX, minY, maxX - minX, maxY - minY));
    }

    /** The vertices gathered so far. */
    public PathPoints getPath() {
        return new PathPoints(this.points.toArray(new Color3[0]));
    }

    /**
     * The figures gathered so far as one path, made at the first call; later calls hand back the
     * same path, with any matrix set on it.
     */
    public com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry.PathBuilder getCanvas() {
        if (this.canvas == null) {
            this.canvas = new com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry.PathBuilder(this.outline);
        }
        return this.canvas;
    }
}
