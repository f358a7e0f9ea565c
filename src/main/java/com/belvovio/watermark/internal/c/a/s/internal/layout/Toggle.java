/*
 * Holds a float ratio and a boolean enabled flag, each stored as given with no validation.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class Toggle extends ParameterBase {
    private float ratio;
    private boolean enabled;

    public final void setRatio(float value) {
        this.ratio = value;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }
}
