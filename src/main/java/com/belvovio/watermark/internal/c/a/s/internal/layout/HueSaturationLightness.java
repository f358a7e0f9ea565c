package com.belvovio.watermark.internal.c.a.s.internal.layout;

/**
 * Hue, saturation and lightness changes (MS-EMFPLUS 2.2.3.7); stored as given, with no range
 * checks.
 */
public class HueSaturationLightness extends ParameterBase {
    private int hue;
    private int saturation;
    private int lightness;

    public final void setHue(int value) {
        this.hue = value;
    }

    public final void setSaturation(int value) {
        this.saturation = value;
    }

    public final void setLightness(int value) {
        this.lightness = value;
    }
}
