package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The geometry that a preset shape builds (ECMA-376 pathLst and rect): one or more paths, each
 * begun by configure with its coordinate space (w, h), its fill mode (0 normal ... 5 none) and
 * whether it is stroked, and the text rectangle. Path coordinates are scaled from the path's own
 * w and h to the shape size; a path without a size uses shape coordinates.
 */
public class GeometryPath {
    private final ShapeContext context;
    private final List<ShapePath> paths = new ArrayList<ShapePath>();
    private ShapePath current;
    private PathRectangle textRectangle;

    public GeometryPath(ShapeContext context) {
        this.context = context;
    }

    /**
     * Begins a path. The fourth value, false in every preset, is kept with the path as given.
     */
    public void configure(double width, double height, int fillMode, boolean flag, boolean stroke) {
        this.current = new ShapePath(width, height, fillMode, flag, stroke);
        this.paths.add(this.current);
    }

    /**
     * Begins a path, as configure.
     */
    public void setProperties(double width, double height, int fillMode, boolean flag, boolean stroke) {
        configure(width, height, fillMode, flag, stroke);
    }

    /**
     * Begins a path, as configure.
     */
    public void startPath(double width, double height, int fillMode, boolean flag, boolean stroke) {
        configure(width, height, fillMode, flag, stroke);
    }

    /**
     * Begins a path, as configure.
     */
    public void begin(double width, double height, int fillMode, boolean flag, boolean stroke) {
        configure(width, height, fillMode, flag, stroke);
    }

    /**
     * Begins a path, as configure.
     */
    public void setup(double width, double height, int fillMode, boolean flag, boolean stroke) {
        configure(width, height, fillMode, flag, stroke);
    }

    public void moveTo(double x, double y) {
        ShapePath path = currentPath();
        path.outline.moveTo(path.scaleX(x), path.scaleY(y));
        path.lastX = x;
        path.lastY = y;
    }

    public void lineTo(double x, double y) {
        ShapePath path = currentPath();
        path.outline.lineTo(path.scaleX(x), path.scaleY(y));
        path.lastX = x;
        path.lastY = y;
    }

    /**
     * A cubic Bezier curve from the current point (ECMA-376 cubicBezTo).
     */
    public void cubicBezierTo(Point2 control1, Point2 control2, Point2 end) {
        ShapePath path = currentPath();
        path.outline.curveTo(path.scaleX(control1.getX()), path.scaleY(control1.getY()),
                path.scaleX(control2.getX()), path.scaleY(control2.getY()),
                path.scaleX(end.getX()), path.scaleY(end.getY()));
        path.lastX = end.getX();
        path.lastY = end.getY();
    }

    /**
     * A quadratic Bezier curve from the current point (ECMA-376 quadBezTo).
     */
    public void addCurve(Point2 control, Point2 end) {
        ShapePath path = currentPath();
        path.outline.quadTo(path.scaleX(control.getX()), path.scaleY(control.getY()),
                path.scaleX(end.getX()), path.scaleY(end.getY()));
        path.lastX = end.getX();
        path.lastY = end.getY();
    }

    /**
     * An elliptic arc from the current point (ECMA-376 arcTo): the ellipse has the radii hR and
     * wR, the current point lies on it at the start angle, and the arc sweeps by swAng; angles are
     * in 60000ths of a degree, clockwise. The arc is drawn as cubic Bezier pieces of at most a
     * quarter turn each.
     */
    public void arcTo(double hR, double wR, double stAng, double swAng) {
        ShapePath path = currentPath();
        double start = Math.toRadians(stAng / 60000.0);
        double sweep = Math.toRadians(swAng / 60000.0);
        double t0 = Math.atan2(wR * Math.sin(start), hR * Math.cos(start));
        double t1 = Math.atan2(wR * Math.sin(start + sweep), hR * Math.cos(start + sweep));
        double delta = t1 - t0;
        if (Math.abs(sweep) >= 2 * Math.PI) {
            delta = Math.signum(sweep) * 2 * Math.PI;
        } else if (sweep > 0) {
            while (delta < 0) {
                delta += 2 * Math.PI;
            }
        } else if (sweep < 0) {
            while (delta > 0) {
                delta -= 2 * Math.PI;
            }
        } else {
            delta = 0;
        }
        double cx = path.lastX - wR * Math.cos(t0);
        double cy = path.lastY - hR * Math.sin(t0);
        int pieces = Math.max(1, (int) Math.ceil(Math.abs(delta) / (Math.PI / 2)));
        double step = delta / pieces;
        double k = 4.0 / 3.0 * Math.tan(step / 4);
        double a = t0;
        for (int i = 0; i < pieces; i++) {
            double b = a + step;
            double x1 = cx + wR * Math.cos(a) - k * wR * Math.sin(a);
            double y1 = cy + hR * Math.sin(a) + k * hR * Math.cos(a);
            double x3 = cx + wR * Math.cos(b);
            double y3 = cy + hR * Math.sin(b);
            double x2 = x3 + k * wR * Math.sin(b);
            double y2 = y3 - k * hR * Math.cos(b);
            path.outline.curveTo(path.scaleX(x1), path.scaleY(y1), path.scaleX(x2), path.scaleY(y2),
                    path.scaleX(x3), path.scaleY(y3));
            a = b;
        }
        path.lastX = cx + wR * Math.cos(t0 + delta);
        path.lastY = cy + hR * Math.sin(t0 + delta);
    }

    public void close() {
        currentPath().outline.closePath();
    }

    /**
     * Starts a figure at a point, as moveTo.
     */
    public void addPair(double x, double y) {
        moveTo(x, y);
    }

    /**
     * A line to a point, as lineTo.
     */
    public void addLine(double x, double y) {
        lineTo(x, y);
    }

    /**
     * An elliptic arc, as arcTo.
     */
    public void addQuad(double hR, double wR, double stAng, double swAng) {
        arcTo(hR, wR, stAng, swAng);
    }

    /**
     * Closes the current figure, as close.
     */
    public void closeAll() {
        close();
    }

    /**
     * Closes the current figure, as close.
     */
    public void closePath() {
        close();
    }

    public void add(PathRectangle rectangle) {
        this.textRectangle = rectangle;
    }

    /**
     * Sets the text rectangle, as add.
     */
    public void addRectangle(PathRectangle rectangle) {
        add(rectangle);
    }

    /**
     * Sets the text rectangle, as add.
     */
    public void setRectangle(PathRectangle rectangle) {
        add(rectangle);
    }

    private ShapePath currentPath() {
        if (this.current == null) {
            configure(0, 0, 0, false, true);
        }
        return this.current;
    }

    private final class ShapePath {
        final double width;
        final double height;
        final int fillMode;
        final boolean flag;
        final boolean stroke;
        final Path2D.Double outline = new Path2D.Double();
        double lastX;
        double lastY;

        ShapePath(double width, double height, int fillMode, boolean flag, boolean stroke) {
            this.width = width;
            this.height = height;
            this.fillMode = fillMode;
            this.flag = flag;
            this.stroke = stroke;
        }

        double scaleX(double x) {
            return this.width == 0 ? x : x * context.getSize().getX() / this.width;
        }

        double scaleY(double y) {
            return this.height == 0 ? y : y * context.getSize().getY() / this.height;
        }
    }
}
