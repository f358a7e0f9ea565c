package com.belvovio.watermark.internal.core.render.graphics.internal.lines;

import com.belvovio.watermark.internal.core.imaging.vector.internal.paths.PathPoint;
import com.belvovio.watermark.internal.core.imaging.vector.internal.paths.PathPointList;
import com.belvovio.watermark.internal.drawing.FloatPoint;

import java.awt.BasicStroke;
import java.awt.geom.Path2D;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * A stroke widened by a pen: its centre line offset half the pen width to either side gives the
 * start (left) and end (right) outlines, which the line caps cut at their tip (the last point of
 * the line) and base (the first point); the caps' own outlines go into the cap path.
 */
public class LineStyle {
    private final Sides sides;
    private final Path2D.Float path = new Path2D.Float();

    /**
     * Outlines of the polyline through points, widened to width with butt ends and mitred
     * joins (java.awt.BasicStroke's defaults for those), each as long as the line.
     */
    public LineStyle(FloatPoint[] points, float width) {
        Outline left = new Outline();
        Outline right = new Outline();
        float half = width / 2;
        float limit = new BasicStroke(width).getMiterLimit();
        for (int i = 0; i < points.length; i++) {
            FloatPoint p = points[i];
            float[] before = i > 0 ? unitNormal(points[i - 1], p) : null;
            float[] after = i < points.length - 1 ? unitNormal(p, points[i + 1]) : null;
            float nx, ny;
            if (before == null || after == null) {
                float[] n = before != null ? before : after;
                nx = n == null ? 0 : n[0] * half;
                ny = n == null ? 0 : n[1] * half;
            } else {
                // The miter point lies half a width from both offset lines.
                float mx = before[0] + after[0];
                float my = before[1] + after[1];
                float dot = mx * before[0] + my * before[1];
                if (dot == 0 || Math.abs(2 / dot) > limit) {
                    nx = after[0] * half;
                    ny = after[1] * half;
                } else {
                    nx = mx * half / dot;
                    ny = my * half / dot;
                }
            }
            left.anchors.add(new Anchor(new FloatPoint(p.getX() + nx, p.getY() + ny)));
            right.anchors.add(new Anchor(new FloatPoint(p.getX() - nx, p.getY() - ny)));
        }
        sides = new Sides(left, right);
    }

    private static float[] unitNormal(FloatPoint a, FloatPoint b) {
        float dx = b.getX() - a.getX();
        float dy = b.getY() - a.getY();
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        if (length == 0)
            return null;
        // The direction turned +90 degrees: (x,y) -> (-y,x).
        return new float[] { -dy / length, dx / length };
    }

    public Sides tipCaps() {
        return sides;
    }

    public Sides baseCaps() {
        return sides;
    }

    public Path2D.Float getPath() {
        return path;
    }

    public void moveTo(float x, float y) {
        path.moveTo(x, y);
    }

    /**
     * A line from the current point; on an empty path, (x,y) starts the figure.
     */
    public void lineTo(float x, float y) {
        if (path.getCurrentPoint() == null)
            path.moveTo(x, y);
        else
            path.lineTo(x, y);
    }

    /**
     * A cubic Bezier curve from (x0,y0) through the control points (x1,y1), (x2,y2) to
     * (x3,y3); a start away from the current point is joined to it by a line.
     */
    public void curveTo(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        java.awt.geom.Point2D current = path.getCurrentPoint();
        if (current == null)
            path.moveTo(x0, y0);
        else if (current.getX() != x0 || current.getY() != y0)
            path.lineTo(x0, y0);
        path.curveTo(x1, y1, x2, y2, x3, y3);
    }

    /**
     * Ends the start outline at (x,y), where a tip cap meets it.
     */
    public void setStartPoint(float x, float y) {
        sides.start().anchors.add(new Anchor(new FloatPoint(x, y)));
    }

    /**
     * Ends the end outline at (x,y), where a tip cap meets it.
     */
    public void setEndPoint(float x, float y) {
        sides.end().anchors.add(new Anchor(new FloatPoint(x, y)));
    }

    /**
     * Begins the end outline at (x,y), where a base cap meets it.
     */
    public void setFarPoint(float x, float y) {
        sides.end().anchors.add(0, new Anchor(new FloatPoint(x, y)));
    }

    /**
     * The start and end outlines.
     */
    public static class Sides {
        private final Outline start;
        private final Outline end;

        Sides(Outline start, Outline end) {
            this.start = start;
            this.end = end;
        }

        public Outline start() {
            return start;
        }

        public Outline end() {
            return end;
        }
    }

    /**
     * One outline, walked from the tip back or from the base on; both walks can remove the
     * points they pass. Its points are the anchors this class adds.
     */
    public static class Outline {
        private final PathPointList anchors = new PathPointList();

        public PathPointList getPoints() {
            return anchors;
        }

        public Iterator<Anchor> getTipAnchors() {
            final ListIterator<PathPoint> it = anchors.listIterator(anchors.size());
            return new Iterator<Anchor>() {
                public boolean hasNext() {
                    return it.hasPrevious();
                }

                public Anchor next() {
                    return (Anchor) it.previous();
                }

                public void remove() {
                    it.remove();
                }
            };
        }

        public Iterator<Anchor> getBaseAnchors() {
            final Iterator<PathPoint> it = anchors.iterator();
            return new Iterator<Anchor>() {
                public boolean hasNext() {
                    return it.hasNext();
                }

                public Anchor next() {
                    return (Anchor) it.next();
                }

                public void remove() {
                    it.remove();
                }
            };
        }
    }
}
