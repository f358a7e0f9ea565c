package com.belvovio.watermark.internal.c.a.s.internal.strokes;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * A pen stroke with what BasicStroke cannot give: a cap of its own at the start and at the end of
 * each open figure, a cap at the ends of the dashes inside the line (dash cap), triangle caps, and
 * the pen transform, which shapes the pen's nib (the line is stroked in the pen's space and the
 * outline mapped back).
 *
 * Cap codes are the line cap codes of the pen: 0 flat, 1 square, 2 round, 3 triangle; the anchor
 * caps 0x11 and 0x12 draw as square and round, as LineCap.mapAnchor maps them, and 0x10, the other
 * anchors and custom caps as flat. Dash caps are 0 flat, 2 round and 3 triangle. The join is an AWT
 * join code. Dash lengths and the dash offset are in the line's units.
 */
public class ExtendedStroke implements Stroke {
    /**
     * Curves are flattened to lines this close to the curve before dashing.
     */
    private static final double FLATNESS = 0.05;

    private final float width;
    private final int startCap;
    private final int endCap;
    private final int join;
    private final float miterLimit;
    private final float[] dashArray;
    private final float dashPhase;
    private final int dashCap;
    private final AffineTransform penTransform;
    private final AffineTransform deviceTransform;
    private final int gradientModel;
    private final Graphics graphics;

    /**
     * A solid stroke one unit wide with flat caps and mitered joins.
     */
    public ExtendedStroke() {
        this(1f, 0, 0, BasicStroke.JOIN_MITER, 10f, null, 0f, 0, null, null, 0, null);
    }

    public ExtendedStroke(float width, int startCap, int endCap, int join, float miterLimit, float[] dashArray,
            float dashPhase, AffineTransform penTransform, AffineTransform deviceTransform, int gradientModel) {
        this(width, startCap, endCap, join, miterLimit, dashArray, dashPhase, 0, penTransform, deviceTransform,
                gradientModel, null);
    }

    public ExtendedStroke(float width, int startCap, int endCap, int join, float miterLimit, float[] dashArray,
            float dashPhase, int dashCap, AffineTransform penTransform, AffineTransform deviceTransform,
            int gradientModel, Graphics graphics) {
        if (width < 0f || Float.isNaN(width)) {
            throw new IllegalArgumentException("negative width");
        }
        this.width = width;
        this.startCap = startCap;
        this.endCap = endCap;
        this.join = join;
        // AWT rejects miter limits below 1; GDI+ raises them to 1 likewise.
        this.miterLimit = miterLimit < 1f ? 1f : miterLimit;
        this.dashArray = dashArray == null ? null : dashArray.clone();
        this.dashPhase = dashPhase;
        this.dashCap = dashCap;
        this.penTransform = penTransform == null ? null : new AffineTransform(penTransform);
        this.deviceTransform = deviceTransform == null ? null : new AffineTransform(deviceTransform);
        this.gradientModel = gradientModel;
        this.graphics = graphics;
    }

    public float getWidth() {
        return width;
    }

    public AffineTransform getDeviceTransform() {
        return deviceTransform == null ? null : new AffineTransform(deviceTransform);
    }

    public int getGradientModel() {
        return gradientModel;
    }

    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Shape createStrokedShape(Shape shape) {
        AffineTransform nib = null;
        Shape path = shape;
        if (penTransform != null && !penTransform.isIdentity()) {
            try {
                path = penTransform.createInverse().createTransformedShape(shape);
                nib = penTransform;
            } catch (NoninvertibleTransformException e) {
                // A flat nib: the pen transform cannot shape the stroke, so the line is stroked as
                // it stands.
                path = shape;
            }
        }

        Area outline = new Area();
        for (Figure figure : figures(path)) {
            if (figure.length() == 0) {
                continue;
            }
            for (Piece piece : pieces(figure)) {
                outline.add(new Area(bodyStroke().createStrokedShape(piece.path())));
                if (!piece.closed) {
                    addCap(outline, piece.firstPoint(), piece.startDirection(), piece.atFigureStart ? startCap : dashCap);
                    addCap(outline, piece.lastPoint(), piece.endDirection(), piece.atFigureEnd ? endCap : dashCap);
                }
            }
        }
        if (nib != null) {
            outline.transform(nib);
        }
        return outline;
    }

    private BasicStroke bodyStroke() {
        return new BasicStroke(width, BasicStroke.CAP_BUTT, join, miterLimit);
    }

    private boolean isDashed() {
        if (dashArray == null || dashArray.length < 2) {
            return false;
        }
        float total = 0f;
        for (float length : dashArray) {
            if (length < 0f) {
                return false;
            }
            total += length;
        }
        return total > 0f;
    }

    /**
     * Adds the cap at the end point p of a line whose outward direction is (dx, dy).
     */
    private void addCap(Area outline, double[] p, double[] d, int cap) {
        double h = width / 2.0;
        double nx = -d[1];
        double ny = d[0];
        Path2D.Double capShape = null;
        switch (cap) {
            case 1:
            case 0x11: {
                capShape = new Path2D.Double();
                capShape.moveTo(p[0] + nx * h, p[1] + ny * h);
                capShape.lineTo(p[0] + nx * h + d[0] * h, p[1] + ny * h + d[1] * h);
                capShape.lineTo(p[0] - nx * h + d[0] * h, p[1] - ny * h + d[1] * h);
                capShape.lineTo(p[0] - nx * h, p[1] - ny * h);
                capShape.closePath();
                break;
            }
            case 2:
            case 0x12: {
                outline.add(new Area(new Ellipse2D.Double(p[0] - h, p[1] - h, width, width)));
                return;
            }
            case 3: {
                capShape = new Path2D.Double();
                capShape.moveTo(p[0] + nx * h, p[1] + ny * h);
                capShape.lineTo(p[0] + d[0] * h, p[1] + d[1] * h);
                capShape.lineTo(p[0] - nx * h, p[1] - ny * h);
                capShape.closePath();
                break;
            }
            default:
                return;
        }
        outline.add(new Area(capShape));
    }

    /**
     * The figures of the path, curves flattened to lines.
     */
    private static List<Figure> figures(Shape path) {
        List<Figure> figures = new ArrayList<Figure>();
        PathIterator it = new FlatteningPathIterator(path.getPathIterator(null), FLATNESS);
        double[] c = new double[6];
        Figure current = null;
        while (!it.isDone()) {
            switch (it.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    current = new Figure();
                    figures.add(current);
                    current.add(c[0], c[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    if (current == null) {
                        current = new Figure();
                        figures.add(current);
                    }
                    current.add(c[0], c[1]);
                    break;
                case PathIterator.SEG_CLOSE:
                    if (current != null && !current.points.isEmpty()) {
                        double[] first = current.points.get(0);
                        current.add(first[0], first[1]);
                        current.closed = true;
                        // A figure that goes on after its close starts again at its first point.
                        Figure next = new Figure();
                        next.add(first[0], first[1]);
                        figures.add(next);
                        current = next;
                    }
                    break;
                default:
                    break;
            }
            it.next();
        }
        return figures;
    }

    /**
     * The pieces of a figure the pen draws: the whole figure when the line is solid, else its dashes.
     */
    private List<Piece> pieces(Figure figure) {
        List<Piece> pieces = new ArrayList<Piece>();
        if (!isDashed()) {
            Piece piece = new Piece();
            piece.points.addAll(figure.points);
            piece.closed = figure.closed;
            piece.atFigureStart = true;
            piece.atFigureEnd = true;
            pieces.add(piece);
            return pieces;
        }

        float total = 0f;
        for (float length : dashArray) {
            total += length;
        }
        // Find where the pattern stands at the figure's start.
        double offset = dashPhase % total;
        if (offset < 0) {
            offset += total;
        }
        int index = 0;
        while (offset >= dashArray[index]) {
            offset -= dashArray[index];
            index = (index + 1) % dashArray.length;
        }
        double left = dashArray[index] - offset;
        boolean on = index % 2 == 0;

        Piece piece = null;
        double distance = 0;
        double figureLength = figure.length();
        for (int i = 1; i < figure.points.size(); i++) {
            double[] a = figure.points.get(i - 1);
            double[] b = figure.points.get(i);
            double segment = Math.hypot(b[0] - a[0], b[1] - a[1]);
            double done = 0;
            while (done < segment) {
                double step = Math.min(left, segment - done);
                double t0 = done / segment;
                double t1 = (done + step) / segment;
                if (on && step > 0) {
                    if (piece == null) {
                        piece = new Piece();
                        piece.atFigureStart = !figure.closed && distance + done == 0;
                        piece.points.add(point(a, b, t0));
                        pieces.add(piece);
                    }
                    piece.points.add(point(a, b, t1));
                }
                done += step;
                left -= step;
                if (left <= 0) {
                    if (on && piece != null) {
                        piece.atFigureEnd = !figure.closed && distance + done >= figureLength;
                        piece = null;
                    }
                    index = (index + 1) % dashArray.length;
                    left = dashArray[index];
                    on = !on;
                }
            }
            distance += segment;
        }
        if (piece != null) {
            piece.atFigureEnd = !figure.closed;
        }
        return pieces;
    }

    private static double[] point(double[] a, double[] b, double t) {
        return new double[] {a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t};
    }

    private static class Figure {
        final List<double[]> points = new ArrayList<double[]>();
        boolean closed;

        void add(double x, double y) {
            points.add(new double[] {x, y});
        }

        double length() {
            double length = 0;
            for (int i = 1; i < points.size(); i++) {
                double[] a = points.get(i - 1);
                double[] b = points.get(i);
                length += Math.hypot(b[0] - a[0], b[1] - a[1]);
            }
            return length;
        }
    }

    private static class Piece {
        final List<double[]> points = new ArrayList<double[]>();
        boolean closed;
        boolean atFigureStart;
        boolean atFigureEnd;

        Shape path() {
            GeneralPath path = new GeneralPath();
            double[] first = points.get(0);
            path.moveTo(first[0], first[1]);
            int last = closed ? points.size() - 1 : points.size();
            for (int i = 1; i < last; i++) {
                double[] p = points.get(i);
                path.lineTo(p[0], p[1]);
            }
            if (closed) {
                path.closePath();
            }
            return path;
        }

        double[] firstPoint() {
            return points.get(0);
        }

        double[] lastPoint() {
            return points.get(points.size() - 1);
        }

        /**
         * The outward direction at the first point: against the first segment of some length.
         */
        double[] startDirection() {
            double[] p = points.get(0);
            for (int i = 1; i < points.size(); i++) {
                double[] q = points.get(i);
                double length = Math.hypot(q[0] - p[0], q[1] - p[1]);
                if (length > 0) {
                    return new double[] {(p[0] - q[0]) / length, (p[1] - q[1]) / length};
                }
            }
            return new double[] {-1, 0};
        }

        /**
         * The outward direction at the last point: along the last segment of some length.
         */
        double[] endDirection() {
            double[] p = points.get(points.size() - 1);
            for (int i = points.size() - 2; i >= 0; i--) {
                double[] q = points.get(i);
                double length = Math.hypot(p[0] - q[0], p[1] - q[1]);
                if (length > 0) {
                    return new double[] {(p[0] - q[0]) / length, (p[1] - q[1]) / length};
                }
            }
            return new double[] {1, 0};
        }
    }
}
