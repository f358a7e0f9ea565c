package com.belvovio.watermark.internal.pdf.internal.operators;

/**
 * Places the operators of a group: the matrix [a b c d e f] that the cm operator (ISO 32000-1
 * 8.4.4) concatenates to the current transformation matrix.
 */
public class MarkerWithArgs
{
    private final double[] matrix;

    public MarkerWithArgs( double a, double b, double c, double d, double e, double f )
    {
        this.matrix = new double[] { a, b, c, d, e, f };
    }

    /**
     * The six numbers a, b, c, d, e, f, in a new array.
     */
    public double[] getMatrix()
    {
        return matrix.clone();
    }
}
