/*
 * Holds an int fraction as a numerator and denominator, kept exactly as given with no reduction,
 * and exposes it as a double, as text and through value equality.
 */
package com.belvovio.watermark.internal.c.a.s.internal.rasterconvert;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class RationalInt {

    private int numerator;
    private int denominator;

    public RationalInt() {
    }

    public RationalInt(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public int getDenominator() {
        return denominator;
    }

    public int getNumerator() {
        return numerator;
    }

    public double toDouble() {
        return TypeUtils.toDouble(this.numerator, 9) / this.denominator;
    }

    @Override
    public String toString() {
        return StringHelper.concatObjects(DoubleHelper.format(toDouble(), "F2"), " (", IntHelper2.asString(numerator),
                "/", IntHelper2.asString(denominator), TypeUtils.boxChar(')'));
    }

    /**
     * Equal only when both are null or both hold the same numerator and denominator, so 1/2 and
     * 2/4 are not equal.
     */
    public static boolean areEquals(RationalInt a, RationalInt b) {

        boolean result;
        if (!(ObjectHelper.referenceEquals(a, null)) && !(ObjectHelper.referenceEquals(b, null)))
            result = a.numerator == b.numerator && a.denominator == b.denominator;
        else
            result = ObjectHelper.referenceEquals(a, null) && ObjectHelper.referenceEquals(b, null);

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        return areEquals(this, TypeUtils.safeCast(obj, RationalInt.class));
    }

    @Override
    public int hashCode() {
        // Equal fractions give equal hashes, and different ones may collide: 1/2 and 2/1 both give
        // 1 ^ 2 = 3.
        return this.numerator ^ this.denominator;
    }
}
