/*
 * Holds a numerator and a denominator exactly as given, signs included, and compares them field by
 * field.
 */
package com.belvovio.watermark.internal.shared.framework.ms.core.drawing.imaging.common.memory.fileformats.tiff;

/**
 * A TIFF SRATIONAL value (field type 10): two signed 32-bit integers, numerator and denominator.
 */
public class SRational {
    private final int nominator;
    private final int denominator;

    public SRational(int nominator, int denominator) {
        this.nominator = nominator;
        this.denominator = denominator;
    }

    public int getNominator() {
        return nominator;
    }

    public int getDenominator() {
        return denominator;
    }

    @Override
    public boolean equals(Object obj) {
        // There is no reduction: 1/2 and 2/4 are unequal, and 1/-2 differs from -1/2.
        return obj instanceof SRational && ((SRational) obj).nominator == nominator
                && ((SRational) obj).denominator == denominator;
    }

    @Override
    public int hashCode() {
        // Example: 1/2 hashes to 1*31+2 = 33; large values wrap around on int overflow.
        return nominator * 31 + denominator;
    }

    @Override
    public String toString() {
        return nominator + "/" + denominator;
    }
}
