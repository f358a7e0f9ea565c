package com.belvovio.watermark.internal.pdf.internal.layout;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;

/**
 * A 3 x 3 affine matrix of the .NET form [m11 m12 0; m21 m22 0; offsetX offsetY 1], applied to
 * row vectors: x' = x m11 + y m21 + offsetX, y' = x m12 + y m22 + offsetY (the matrix of ISO
 * 32000-1, 8.3.3, with a..f in this order). An order argument is the .NET MatrixOrder: 0
 * prepends the other matrix (it applies first), 1 appends it (it applies last).
 */
public class AffineMatrix {
    private double m11;
    private double m12;
    private double m21;
    private double m22;
    private double offsetX;
    private double offsetY;

    /**
     * The identity matrix.
     */
    public AffineMatrix() {
        this(1, 0, 0, 1, 0, 0);
    }

    public AffineMatrix(double m11, double m12, double m21, double m22, double offsetX, double offsetY) {
        this.m11 = m11;
        this.m12 = m12;
        this.m21 = m21;
        this.m22 = m22;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public double getM11() {
        return m11;
    }

    public double getM12() {
        return m12;
    }

    public double getM21() {
        return m21;
    }

    public double getM22() {
        return m22;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public boolean isIdentity() {
        return m11 == 1 && m12 == 0 && m21 == 0 && m22 == 1 && offsetX == 0 && offsetY == 0;
    }

    public AffineMatrix copy() {
        return new AffineMatrix(m11, m12, m21, m22, offsetX, offsetY);
    }

    /**
     * Concatenates the matrix as the cm operator does (8.4.4): it applies first, this one after.
     */
    public void concat(AffineMatrix matrix) {
        multiply(matrix, 0);
    }

    public void multiply(AffineMatrix matrix, int order) {
        if (order == 1) {
            set(this, matrix);
        } else {
            set(matrix, this);
        }
    }

    public void translate(double dx, double dy, int order) {
        multiply(new AffineMatrix(1, 0, 0, 1, dx, dy), order);
    }

    public PageSize transformPoint(PageSize point) {
        double x = point.getX();
        double y = point.getY();
        return new PageSize(x * m11 + y * m21 + offsetX, x * m12 + y * m22 + offsetY);
    }

    /**
     * The smallest box that holds the four corners of the box transformed.
     */
    public LayoutResult transformRect(LayoutResult rect) {
        double[] xs = {rect.getX(), rect.getX() + rect.getWidth()};
        double[] ys = {rect.getY(), rect.getY() + rect.getHeight()};
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (double x : xs) {
            for (double y : ys) {
                double tx = x * m11 + y * m21 + offsetX;
                double ty = x * m12 + y * m22 + offsetY;
                minX = Math.min(minX, tx);
                minY = Math.min(minY, ty);
                maxX = Math.max(maxX, tx);
                maxY = Math.max(maxY, ty);
            }
        }
        return new LayoutResult(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * Sets this to the product first x second (first applies first).
     */
    private void set(AffineMatrix first, AffineMatrix second) {
        double a = first.m11 * second.m11 + first.m12 * second.m21;
        double b = first.m11 * second.m12 + first.m12 * second.m22;
        double c = first.m21 * second.m11 + first.m22 * second.m21;
        double d = first.m21 * second.m12 + first.m22 * second.m22;
        double e = first.offsetX * second.m11 + first.offsetY * second.m21 + second.offsetX;
        double f = first.offsetX * second.m12 + first.offsetY * second.m22 + second.offsetY;
        m11 = a;
        m12 = b;
        m21 = c;
        m22 = d;
        offsetX = e;
        offsetY = f;
    }
}
