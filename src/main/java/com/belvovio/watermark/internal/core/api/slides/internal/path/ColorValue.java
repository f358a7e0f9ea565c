package com.belvovio.watermark.internal.core.api.slides.internal.path;

/**
 * A colour of an animate-colour behaviour (MS-PPT TimeAnimateColor, TimeAnimateColorBy):
 * the colour model (0 RGB, 1 HSL, 2 an index into the colour scheme) and its three components (red,
 * green and blue for RGB; the scheme index in the first for a scheme colour).
 */
public final class ColorValue {
    private final int model;
    private final int component0;
    private final int component1;
    private final int component2;

    public ColorValue(long model, long component0, long component1, long component2) {
        this.model = (int) model;
        this.component0 = (int) component0;
        this.component1 = (int) component1;
        this.component2 = (int) component2;
    }

    /** The colour model. */
    public long getType() {
        return model & 0xFFFFFFFFL;
    }

    public int getRed() {
        return component0;
    }

    public int getGreen() {
        return component1;
    }

    public int getBlue() {
        return component2;
    }
}
