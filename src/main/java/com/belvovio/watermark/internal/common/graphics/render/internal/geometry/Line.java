package com.belvovio.watermark.internal.common.graphics.render.internal.geometry;

// Line in general form: coefA * x + coefB * y + constant = 0.
public class Line {
    public float coefA;
    public float coefB;
    public float constant;

    public Line() {
    }

    // The line through p and q: coefA = qy - py, coefB = px - qx, constant = qx * py - px * qy.
    public Line(com.belvovio.watermark.internal.drawing.FloatPoint p, com.belvovio.watermark.internal.drawing.FloatPoint q) {
        this.coefA = q.getY() - p.getY();
        this.coefB = p.getX() - q.getX();
        this.constant = q.getX() * p.getY() - p.getX() * q.getY();
    }

    // Made from two equal points: no direction, both coefficients 0.
    public boolean isDegenerate() {
        return coefA == 0 && coefB == 0;
    }

    // Perpendicular distance of the point from the line: |coefA x + coefB y + constant| / sqrt(coefA^2 + coefB^2).
    public float distanceTo(com.belvovio.watermark.internal.drawing.FloatPoint point) {
        return (float) (Math.abs(coefA * point.getX() + coefB * point.getY() + constant)
                / Math.sqrt(coefA * coefA + coefB * coefB));
    }

    // No x term: y = -constant / coefB for every x.
    public boolean isHorizontal() {
        return coefA == 0;
    }

    // No y term: x = -constant / coefA for every y.
    public boolean isVertical() {
        return coefB == 0;
    }

    // The line through the point with the same direction as the given line.
    public static Line parallelThrough(Line line, com.belvovio.watermark.internal.drawing.FloatPoint point) {
        Line result = new Line();
        result.coefA = line.coefA;
        result.coefB = line.coefB;
        result.constant = -(line.coefA * point.getX() + line.coefB * point.getY());
        return result;
    }

    // The point where the two lines cross (Cramer's rule), or null for parallel lines.
    public com.belvovio.watermark.internal.drawing.FloatPoint intersect(Line other) {
        double det = (double) coefA * other.coefB - (double) other.coefA * coefB;
        if (det == 0) {
            return null;
        }
        double x = ((double) coefB * other.constant - (double) other.coefB * constant) / det;
        double y = ((double) other.coefA * constant - (double) coefA * other.constant) / det;
        return new com.belvovio.watermark.internal.drawing.FloatPoint((float) x, (float) y);
    }
}
