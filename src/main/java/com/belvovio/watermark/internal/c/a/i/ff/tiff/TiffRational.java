package com.belvovio.watermark.internal.c.a.i.ff.tiff;

/**
 * A TIFF RATIONAL (TIFF 6.0 section 2, type 5): two unsigned 32-bit values, numerator and
 * denominator.
 */
public class TiffRational {
    private final long nominator;

    private final long denominator;

    public TiffRational(long nominator, long denominator) {
        this.nominator = nominator & 0xFFFFFFFFL;
        this.denominator = denominator & 0xFFFFFFFFL;
    }

    public long getNominator() {
        return this.nominator;
    }

    public long getDenominator() {
        return this.denominator;
    }

    /** The value as a double; a zero denominator gives 0. */
    public double getValueD() {
        return this.denominator == 0 ? 0 : (double) this.nominator / this.denominator;
    }
}
