package com.belvovio.watermark.internal.chart.layout;

/**
 * Represents 'hue' and 'amount' values for color effects.
 */
public class HueAmountPair extends ShadowBase implements IHueAmountPair {
    /**
     * Both values are fixed at construction and have no setters.
     */
    private final float hue;
    private final float amount;

    /**
     * Stores the arguments exactly as given, with no range checks.
     */
    HueAmountPair(float hue, float amount) {
        this.hue = hue;
        this.amount = amount;
    }

    /**
     * Gets the hue.
     *
     * @return The hue.
     */
    @Override
    public float getHue() {
        return hue;
    }

    /**
     * Gets the amount.
     *
     * @return The amount.
     */
    @Override
    public float getAmount() {
        return amount;
    }
}
