package com.belvovio.watermark.internal.util;

/**
 * A 2D affine transform of the page node model, in the .NET Matrix layout: x' = m11 x + m21 y + dx,
 * y' = m12 x + m22 y + dy. Points are packed floats (x in the low 32 bits, y in the high 32 bits).
 * The order argument is the .NET MatrixOrder: 0 prepends the operation, 1 appends it.
 */
public class Matrix {
    private float m11;
    private float m12;
    private float m21;
    private float m22;
    private float dx;
    private float dy;

    public Matrix() {
        this(1, 0, 0, 1, 0, 0);
    }

    public Matrix(float m11, float m12, float m21, float m22, float dx, float dy) {
        this.m11 = m11;
        this.m12 = m12;
        this.m21 = m21;
        this.m22 = m22;
        this.dx = dx;
        this.dy = dy;
    }

    public float getScaleX() {
        return m11;
    }

    public float getShearY() {
        return m12;
    }

    public float getShearX() {
        return m21;
    }

    public float getScaleY() {
        return m22;
    }

    public float getTranslateX() {
        return dx;
    }

    public float getTranslateY() {
        return dy;
    }

    public boolean isIdentity() {
        return m11 == 1 && m12 == 0 && m21 == 0 && m22 == 1 && dx == 0 && dy == 0;
    }

    public Matrix copy() {
        return new Matrix(m11, m12, m21, m22, dx, dy);
    }

    /** Multiplies this matrix by the other: order 0 applies the other first, 1 after this one. */
    public void concat(Matrix other, int order) {
        if (order == 0) {
            set(multiply(other, this));
        } else {
            set(multiply(this, other));
        }
    }

    public void translate(float offsetX, float offsetY, int order) {
        concat(new Matrix(1, 0, 0, 1, offsetX, offsetY), order);
    }

    public void scale(float scaleX, float scaleY, int order) {
        concat(new Matrix(scaleX, 0, 0, scaleY, 0, 0), order);
    }

    /**
     * Rotates by the angle in degrees (clockwise on a page, whose y runs down) about the point
     * (packed as the other points are): order 0 rotates before this matrix, 1 after it.
     */
    public void rotate(float angle, long point, int order) {
        double radians = Math.toRadians(angle);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float x = Float.intBitsToFloat((int) point);
        float y = PackedPoint.getY(point);
        Matrix about = multiply(multiply(new Matrix(1, 0, 0, 1, -x, -y), new Matrix(cos, sin, -sin, cos, 0, 0)),
                new Matrix(1, 0, 0, 1, x, y));
        concat(about, order);
    }

    /** The point mapped by this matrix. */
    public long transformPoint(long point) {
        float x = Float.intBitsToFloat((int) point);
        float y = PackedPoint.getY(point);
        return PackedPoint.pack(m11 * x + m21 * y + dx, m12 * x + m22 * y + dy);
    }

    /** The four corners of the rectangle mapped: top left, top right, bottom right, bottom left. */
    public long[] transformRect(BrushTransform rect) {
        float left = rect.getX();
        float top = rect.getY();
        float right = left + rect.getWidth();
        float bottom = top + rect.getHeight();
        return new long[] {
            transformPoint(PackedPoint.pack(left, top)),
            transformPoint(PackedPoint.pack(right, top)),
            transformPoint(PackedPoint.pack(right, bottom)),
            transformPoint(PackedPoint.pack(left, bottom))
        };
    }

    /** The four corners of the rectangle mapped, as transformRect gives them. */
    public long[] getBounds(Appearance rect) {
        return transformRect(new BrushTransform(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    /** Multiplies this matrix by the other (concat under the name the shape renderer uses). */
    public void multiply(Matrix other, int order) {
        concat(other, order);
    }

    /** m11 (the element at row 0, column 0 of the Java2D layout). */
    public float getM00() {
        return m11;
    }

    /** m22 (the element at row 1, column 1 of the Java2D layout). */
    public float getM11() {
        return m22;
    }

    /** Scales before this matrix, as scale(scaleX, scaleY). */
    public void applyScale(float scaleX, float scaleY) {
        scale(scaleX, scaleY);
    }

    /** Scales before this matrix, as .NET's Scale without an order does. */
    public void scale(float scaleX, float scaleY) {
        scale(scaleX, scaleY, 0);
    }

    /** The scale under the name the shape renderer uses (see scale). */
    public void scaleBy(float scaleX, float scaleY, int order) {
        scale(scaleX, scaleY, order);
    }

    /** The rotation about a point (rotate under the name of .NET's RotateAt). */
    public void rotateAt(float angle, long point, int order) {
        rotate(angle, point, order);
    }

    /** Rotates by the angle in degrees about the origin (see rotate). */
    public void rotate(float angle, int order) {
        rotate(angle, 0L, order);
    }

    /** The smallest rectangle that holds the rectangle mapped. */
    public BrushTransform transform(BrushTransform rect) {
        long[] corners = transformRect(rect);
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (long corner : corners) {
            float x = Float.intBitsToFloat((int) corner);
            float y = PackedPoint.getY(corner);
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }
        return new BrushTransform(left, top, right - left, bottom - top);
    }

    /** Maps each point of the array in place. */
    public void transformPoints(long[] points) {
        for (int i = 0; i < points.length; i++) {
            points[i] = transformPoint(points[i]);
        }
    }

    /** A copy of this matrix (see copy). */
    public Matrix copyTransform() {
        return copy();
    }

    private void set(Matrix m) {
        m11 = m.m11;
        m12 = m.m12;
        m21 = m.m21;
        m22 = m.m22;
        dx = m.dx;
        dy = m.dy;
    }

    // a then b.
    private static Matrix multiply(Matrix a, Matrix b) {
        return new Matrix(
            a.m11 * b.m11 + a.m12 * b.m21,
            a.m11 * b.m12 + a.m12 * b.m22,
            a.m21 * b.m11 + a.m22 * b.m21,
            a.m21 * b.m12 + a.m22 * b.m22,
            a.dx * b.m11 + a.dy * b.m21 + b.dx,
            a.dx * b.m12 + a.dy * b.m22 + b.dy);
    }
}
