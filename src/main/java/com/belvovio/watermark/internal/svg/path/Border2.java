package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.BezierSegment;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.LineShape;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathRectangle;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathShape;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * Builds the figures of the SVG basic shapes (SVG 1.1, 9: rect, circle, ellipse, polyline,
 * polygon) and the line and curve segments of path data (8.3), lengths resolved against the
 * viewport. Circles, ellipses and rounded corners are drawn as cubic Beziers, four to a full
 * turn.
 */
class Border2 {
    /** The control-point distance of a quarter circle of radius 1 as a cubic Bezier. */
    private static final float KAPPA = 0.5522847498f;

    private final CssLengthResolver lengthResolver;
    private final TransformParser transformParser;

    Border2(CssLengthResolver lengthResolver, TransformParser transformParser) {
        this.lengthResolver = lengthResolver;
        this.transformParser = transformParser;
    }

    /**
     * Straight lines through the points of the run (x, y pairs in key order); with close, the run
     * ends back at its first point.
     */
    PathShape createLine(StyleNode node, GenericDictionary<Integer, Float> values, boolean close) {
        int count = values.size() & ~1;
        float[] points = new float[close && count >= 2 ? count + 2 : count];
        for (int i = 0; i < count; i++) {
            points[i] = values.get_Item(i);
        }
        if (close && count >= 2) {
            points[count] = points[0];
            points[count + 1] = points[1];
        }
        return new LineShape(points);
    }

    /**
     * The curve segment of a C, c, S, s, Q, q, T or t command (codes 9 to 16) from the current
     * point (SVG 1.1, 8.3.6 and 8.3.7). S and T take as first control point the reflection of the
     * previous command's last control point about the current point, when the previous command is
     * a curve of the same kind, and the current point otherwise. With recordPoints, the absolute
     * control and end points are written to the command's points (c1, c2, end for a cubic; c, end
     * for a quadratic), where the next smooth command finds them.
     */
    PathRectangle createCurve(StyleNode node, PathCommand[] command, PathCommand previous, boolean recordPoints, float currentX, float currentY) {
        PathCommand cmd = command[0];
        int type = cmd.type;
        boolean relative = type == 10 || type == 12 || type == 14 || type == 16;
        float dx = relative ? currentX : 0f;
        float dy = relative ? currentY : 0f;
        Color3 start = new Color3(currentX, currentY);
        float[] abs;
        PathRectangle segment;
        if (type == 9 || type == 10) {
            abs = new float[]{value(cmd, 0) + dx, value(cmd, 1) + dy, value(cmd, 2) + dx, value(cmd, 3) + dy, value(cmd, 4) + dx, value(cmd, 5) + dy};
        } else if (type == 11 || type == 12) {
            float c1x = currentX;
            float c1y = currentY;
            if (previous != null && previous.type >= 9 && previous.type <= 12 && previous.points.size() >= 6) {
                c1x = 2 * currentX - previous.points.get_Item(2);
                c1y = 2 * currentY - previous.points.get_Item(3);
            }
            abs = new float[]{c1x, c1y, value(cmd, 0) + dx, value(cmd, 1) + dy, value(cmd, 2) + dx, value(cmd, 3) + dy};
        } else if (type == 13 || type == 14) {
            abs = new float[]{value(cmd, 0) + dx, value(cmd, 1) + dy, value(cmd, 2) + dx, value(cmd, 3) + dy};
        } else {
            float cx = currentX;
            float cy = currentY;
            if (previous != null && previous.type >= 13 && previous.type <= 16 && previous.points.size() >= 4) {
                cx = 2 * currentX - previous.points.get_Item(0);
                cy = 2 * currentY - previous.points.get_Item(1);
            }
            abs = new float[]{cx, cy, value(cmd, 0) + dx, value(cmd, 1) + dy};
        }
        if (abs.length == 6) {
            segment = new PathRectangle(start, new Color3(abs[0], abs[1]), new Color3(abs[2], abs[3]), new Color3(abs[4], abs[5]));
        } else {
            segment = new PathRectangle(start, new Color3(abs[0], abs[1]), new Color3(abs[2], abs[3]));
        }
        if (recordPoints) {
            cmd.points.clear();
            for (float v : abs) {
                cmd.points.addItem(cmd.points.size(), v);
            }
        }
        return segment;
    }

    /** A circle (9.3): centre cx, cy and radius r, 0 where absent; closed as asked. */
    PathFigure createCircle(StyleNode node, boolean closed, SizeF viewport) {
        float cx = length(node, "cx", "x", viewport);
        float cy = length(node, "cy", "y", viewport);
        float r = length(node, "r", "xy", viewport);
        PathFigure figure = ellipse(cx, cy, r, r);
        figure.setClosed(closed);
        return figure;
    }

    /** An ellipse (9.4): centre cx, cy and radii rx, ry, 0 where absent. */
    PathFigure createEllipse(StyleNode node, SizeF viewport) {
        float cx = length(node, "cx", "x", viewport);
        float cy = length(node, "cy", "y", viewport);
        float rx = length(node, "rx", "x", viewport);
        float ry = length(node, "ry", "y", viewport);
        return ellipse(cx, cy, rx, ry);
    }

    /**
     * A rectangle (9.2): x, y, width, height and the corner radii rx, ry. Where only one radius
     * is given the other takes its value; each is limited to half the side it runs along.
     */
    PathFigure createRectangle(StyleNode node, SizeF viewport) {
        float x = length(node, "x", "x", viewport);
        float y = length(node, "y", "y", viewport);
        float w = length(node, "width", "width", viewport);
        float h = length(node, "height", "height", viewport);
        boolean hasRx = node.attributes.containsKey("rx");
        boolean hasRy = node.attributes.containsKey("ry");
        float rx = hasRx ? length(node, "rx", "x", viewport) : 0f;
        float ry = hasRy ? length(node, "ry", "y", viewport) : 0f;
        if (hasRx && !hasRy) {
            ry = rx;
        } else if (hasRy && !hasRx) {
            rx = ry;
        }
        rx = Math.max(0f, Math.min(rx, w / 2f));
        ry = Math.max(0f, Math.min(ry, h / 2f));
        PathFigure figure = new PathFigure();
        if (rx <= 0f || ry <= 0f) {
            figure.addSegment(new LineShape(new float[]{x, y, x + w, y, x + w, y + h, x, y + h, x, y}));
        } else {
            float kx = rx * KAPPA;
            float ky = ry * KAPPA;
            figure.addSegment(new LineShape(new float[]{x + rx, y, x + w - rx, y}));
            figure.addSegment(curve(x + w - rx, y, x + w - rx + kx, y, x + w, y + ry - ky, x + w, y + ry));
            figure.addSegment(new LineShape(new float[]{x + w, y + ry, x + w, y + h - ry}));
            figure.addSegment(curve(x + w, y + h - ry, x + w, y + h - ry + ky, x + w - rx + kx, y + h, x + w - rx, y + h));
            figure.addSegment(new LineShape(new float[]{x + w - rx, y + h, x + rx, y + h}));
            figure.addSegment(curve(x + rx, y + h, x + rx - kx, y + h, x, y + h - ry + ky, x, y + h - ry));
            figure.addSegment(new LineShape(new float[]{x, y + h - ry, x, y + ry}));
            figure.addSegment(curve(x, y + ry, x, y + ry - ky, x + rx - kx, y, x + rx, y));
        }
        figure.setClosed(true);
        return figure;
    }

    /**
     * A polygon or polyline (9.6, 9.7) through its points attribute: numbers separated by white
     * space or commas; an odd last number is dropped (F.2). With closing, the figure is closed
     * (polygon). The element's transform is set on the group.
     */
    PathGroup createPolygon(StyleNode node, SizeF viewport, boolean closing) {
        PathGroup group = new PathGroup();
        PathFigure figure = new PathFigure();
        group.addFigure(figure);
        if (node.attributes.containsKey("points")) {
            String[] tokens = node.attributes.get("points").toString().trim().split("[\\s,]+|(?<=[0-9.])(?=-)");
            float[] values = new float[tokens.length];
            int count = 0;
            for (String token : tokens) {
                if (token.isEmpty()) {
                    continue;
                }
                try {
                    values[count++] = Float.parseFloat(token);
                } catch (NumberFormatException ex) {
                    break;
                }
            }
            count &= ~1;
            if (count >= 2) {
                float[] points = new float[count];
                System.arraycopy(values, 0, points, 0, count);
                figure.addSegment(new LineShape(points));
            }
        }
        figure.setClosed(closing);
        if (node.attributes.containsKey("transform")) {
            this.transformParser.applyTransform(node, group, viewport.copy());
        }
        return group;
    }

    private float length(StyleNode node, String name, String axis, SizeF viewport) {
        if (!node.attributes.containsKey(name)) {
            return 0f;
        }
        return this.lengthResolver.resolveInViewport(node.attributes.get(name).toString(), axis, node, viewport.copy());
    }

    private static float value(PathCommand cmd, int index) {
        return cmd.values.get_Item(index);
    }

    private static PathFigure ellipse(float cx, float cy, float rx, float ry) {
        PathFigure figure = new PathFigure();
        float kx = rx * KAPPA;
        float ky = ry * KAPPA;
        figure.addSegment(curve(cx + rx, cy, cx + rx, cy + ky, cx + kx, cy + ry, cx, cy + ry));
        figure.addSegment(curve(cx, cy + ry, cx - kx, cy + ry, cx - rx, cy + ky, cx - rx, cy));
        figure.addSegment(curve(cx - rx, cy, cx - rx, cy - ky, cx - kx, cy - ry, cx, cy - ry));
        figure.addSegment(curve(cx, cy - ry, cx + kx, cy - ry, cx + rx, cy - ky, cx + rx, cy));
        figure.setClosed(true);
        return figure;
    }

    private static BezierSegment curve(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        return new BezierSegment(new PointF(x0, y0), new PointF(x1, y1), new PointF(x2, y2), new PointF(x3, y3));
    }
}
