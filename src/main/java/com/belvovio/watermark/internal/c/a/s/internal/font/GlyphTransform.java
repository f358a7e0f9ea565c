package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Affine transform of glyph coordinates: x' = a*x + c*y + xScale, y' = b*x + d*y + yScale. A
 * composite glyph component (OpenType glyf) keeps its scale or 2x2 matrix in a..d and its offset in
 * xScale and yScale, which GlyphLoader reads and writes as the component's arguments; a PostScript
 * font matrix [a b c d e f] maps e and f to them. The default is the identity.
 */
public class GlyphTransform {
    private double a = 1.0;
    private double b;
    private double c;
    private double d = 1.0;
    private double xScale;
    private double yScale;

    public GlyphTransform() {
    }

    /**
     * Takes the six values of a font matrix: a, b, c, d, then the x and y offsets.
     */
    public GlyphTransform(double[] values) {
        this.a = values[0];
        this.b = values[1];
        this.c = values[2];
        this.d = values[3];
        this.xScale = values[4];
        this.yScale = values[5];
    }

    public final double getA() {
        return a;
    }

    public final void setA(double value) {
        a = value;
    }

    public final double getB() {
        return b;
    }

    public final void setB(double value) {
        b = value;
    }

    public final double getC() {
        return c;
    }

    public final void setC(double value) {
        c = value;
    }

    public final double getD() {
        return d;
    }

    public final void setD(double value) {
        d = value;
    }

    public final double getXScale() {
        return xScale;
    }

    public final void setXScale(double value) {
        xScale = value;
    }

    public final double getYScale() {
        return yScale;
    }

    public final void setYScale(double value) {
        yScale = value;
    }

    /**
     * The horizontal scale factor: a font matrix of 0.001 em per unit gives 0.001.
     */
    public final double getScale() {
        return a;
    }

    /**
     * This transform followed by another.
     */
    public final GlyphTransform concat(GlyphTransform other) {
        return new GlyphTransform(new double[]{
                a * other.a + b * other.c, a * other.b + b * other.d,
                c * other.a + d * other.c, c * other.b + d * other.d,
                xScale * other.a + yScale * other.c + other.xScale, xScale * other.b + yScale * other.d + other.yScale});
    }

    /**
     * Maps (x, y); the results go out through the first slot of each array.
     */
    public final void transform(double x, double y, double[] xResult, double[] yResult) {
        xResult[0] = a * x + c * y + xScale;
        yResult[0] = b * x + d * y + yScale;
    }
}
