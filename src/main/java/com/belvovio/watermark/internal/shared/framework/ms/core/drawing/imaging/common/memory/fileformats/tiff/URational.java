/*
 * Keeps both parts as unsigned 32-bit values in longs and compares them field by field, without
 * reducing the fraction.
 */
package com.belvovio.watermark.internal.shared.framework.ms.core.drawing.imaging.common.memory.fileformats.tiff;

/**
 * A TIFF RATIONAL value (field type 5): two unsigned 32-bit integers, numerator and denominator,
 * held in longs.
 */
public class URational {
    private final long nominator;
    private final long denominator;

    public URational(long nominator, long denominator) {
        // Only the low 32 bits are kept: passing -1 stores 4294967295, and passing 4294967296
        // stores 0.
        this.nominator = nominator & 0xFFFFFFFFL;
        this.denominator = denominator & 0xFFFFFFFFL;
    }

    public long getNominator() {
        return nominator;
    }

    public long getDenominator() {
        return denominator;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof URational && ((URational) obj).nominator == nominator
                && ((URational) obj).denominator == denominator;
    }

    @Override
    public int hashCode() {
        // Equal pairs hash equally; for example 1/2 gives 1*31+2 = 33, since Long.hashCode of a
        // small non-negative value is the value itself.
        return Long.hashCode(nominator) * 31 + Long.hashCode(denominator);
    }

    @Override
    public String toString() {
        return nominator + "/" + denominator;
    }
}
