package com.belvovio.watermark.internal.c.a.pd.internal.gradients;

/**
 * A function of one value, kept as that value.
 */
public class ScalarFunction {
    private float value;

    public ScalarFunction(double value) {
        this.value = (float) value;
    }

    public float getValue() {
        return this.value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
