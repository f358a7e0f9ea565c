/*
 * Holds a long fraction, unreduced, with float, double and text views, the same shape as
 * RationalInt but with long parts; equality and hashing look only at the two stored fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.rasterconvert;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class RationalLong {

    private long numerator;
    private long denominator;

    public RationalLong() {
    }

    /**
     * A whole number: 5 becomes 5/1.
     */
    public RationalLong(long numerator) {
        this.numerator = numerator;
        this.denominator = 1;
    }

    public RationalLong(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public long getDenominator() {
        return denominator;
    }

    public long getNumerator() {
        return numerator;
    }

    /** The value as a float, as toFloat. */
    public float getValue() {
        return toFloat();
    }

    public float toFloat() {
        // Both parts are converted through TypeUtils.toFloat before dividing, so the division
        // happens on the converted values and a zero denominator is not checked.
        return TypeUtils.toFloat(numerator, 10) / TypeUtils.toFloat(denominator, 10);
    }

    public double toDouble() {
        // The same division as toFloat but through doubles; toString uses this value for its
        // two-decimal prefix.
        return TypeUtils.toDouble(numerator, 10) / TypeUtils.toDouble(denominator, 10);
    }

    @Override
    public String toString() {
        // The text is the double value with two decimals followed by the raw fraction, such as
        // 0.50 (1/2) for 1/2.
        return StringHelper.concatObjects(DoubleHelper.format(toDouble(), "F2"), " (", TypeUtils.toText(numerator)
                , "/", TypeUtils.toText(denominator), TypeUtils.boxChar(')'));
    }

    /**
     * True only when both are null or both store the same numerator and denominator; 2/4 and 1/2
     * are not equal.
     */
    public static boolean areEqual(RationalLong a, RationalLong b) {

        boolean result;
        if (!(ObjectHelper.referenceEquals(a, null)) && !(ObjectHelper.referenceEquals(b, null))) {
            result = TypeUtils.toLong(Long.valueOf(a.numerator), 10) == TypeUtils.toLong(Long.valueOf(b.numerator), 10)
                    && TypeUtils.toLong(Long.valueOf(a.denominator), 10) == TypeUtils.toLong(Long.valueOf(b.denominator), 10);
        } else
            result = ObjectHelper.referenceEquals(a, null) && ObjectHelper.referenceEquals(b, null);

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        return areEqual(this, TypeUtils.safeCast(obj, RationalLong.class));
    }

    @Override
    public int hashCode() {
        // The fields are XORed as longs and then turned into an int, so equal fractions hash
        // alike.
        return TypeUtils.toInt(TypeUtils.toLong(this.numerator, 10) ^ TypeUtils.toLong(this.denominator, 10), 10);
    }
}
