package com.belvovio.watermark.internal.core.engine.pd.internal.sizing;

/**
 * What a percentage of a property refers to (XSL 1.1, 5.3.3 and each property's "Percentages"):
 * mode 0, an amount in points known now; mode 1, a length known at layout
 * (a {@link DimensionHolder}).
 */
public class Dimension {
    private final int mode;
    private final double amount;

    public Dimension(int mode, double amount) {
        this.mode = mode;
        this.amount = amount;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The amount in points, for mode 0.
     */
    public double getAmount() {
        return amount;
    }
}
