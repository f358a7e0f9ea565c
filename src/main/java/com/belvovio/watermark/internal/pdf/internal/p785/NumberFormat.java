package com.belvovio.watermark.internal.pdf.internal.p785;

/**
 * The number format that numbers of a content stream are read and written in: the invariant one,
 * a period before the fraction and no group separators (ISO 32000-1, 7.3.3).
 */
public final class NumberFormat {
    private static final NumberFormat INVARIANT = new NumberFormat();

    private NumberFormat() {
    }

    public static NumberFormat getInvariant() {
        return INVARIANT;
    }

    /** The same as getInvariant. */
    public static NumberFormat invariant() {
        return INVARIANT;
    }

    /** A new number format: the invariant one, as the .NET NumberFormatInfo() makes it. */
    public static NumberFormat createDefault() {
        return new NumberFormat();
    }
}
