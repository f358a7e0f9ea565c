package com.belvovio.watermark.internal.pdf.internal.pages;

/**
 * The size of a page's default user space unit (ISO 32000-1 Table 30, UserUnit): a multiple of
 * 1/72 inch.
 */
public final class UserUnit {
    private final double value;

    public UserUnit(double value) {
        this.value = value;
    }

    /** The unit in multiples of 1/72 inch. */
    public double getValue() {
        return value;
    }

    /** The number of user space units in an inch: 72 divided by the unit. */
    public double getPointsPerInch() {
        return 72 / value;
    }
}
