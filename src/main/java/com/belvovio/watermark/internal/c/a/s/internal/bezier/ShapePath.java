package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * One path of a preset shape geometry (ECMA-376 a:path): its coordinate space (w, h), its fill
 * mode (0 normal ... 5 none), the flag kept as given and whether it is stroked, and its figures.
 * The points are those of the shape frame; the path is drawn through a {@link GeometryPath}.
 */
public class ShapePath {
    private final GeometryPath geometry;

    public ShapePath(double width, double height, int fillMode, boolean flag, boolean stroke) {
        this.geometry = new GeometryPath(new ShapeContext(width, height, null));
        this.geometry.configure(width, height, fillMode, flag, stroke);
    }

    /**
     * Begins a new figure; the figure opens at the next moveTo, which leaves the previous one as it
     * is (open unless closed).
     */
    public void newSubpath() {
    }

    /**
     * Begins a new figure, as newSubpath.
     */
    public void startFigure() {
        newSubpath();
    }

    public void moveTo(double x, double y) {
        this.geometry.moveTo(x, y);
    }

    public void lineTo(double x, double y) {
        this.geometry.lineTo(x, y);
    }

    /**
     * An elliptic arc from the current point (ECMA-376 arcTo): radii hR and wR, start angle and
     * sweep in 60000ths of a degree.
     */
    public void arcBy(double hR, double wR, double stAng, double swAng) {
        this.geometry.arcTo(hR, wR, stAng, swAng);
    }

    /**
     * A cubic Bezier curve from the current point (ECMA-376 cubicBezTo).
     */
    public void cubicTo(Point2 control1, Point2 control2, Point2 end) {
        this.geometry.cubicBezierTo(control1, control2, end);
    }

    public void close() {
        this.geometry.close();
    }
}
