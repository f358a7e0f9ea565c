package com.belvovio.watermark.internal.c.a.s.internal.layout;

/**
 * Radius and amount of a sharpen effect (MS-EMFPLUS 2.2.3.10); stored without checks.
 */
public class SharpenParameters extends ParameterBase {
    private float radius;
    private float amount;

    public final void setRadius(float value) {
        this.radius = value;
    }

    public final void setAmount(float value) {
        this.amount = value;
    }
}
