package com.belvovio.watermark.internal.c.a.pd.internal.options;

/**
 * How pages are drawn into their pictures (as GDI+'s settings): the smoothing mode (0 default, 4
 * anti-aliased), the text rendering hint (0 system default, 4 anti-aliased) and the interpolation
 * mode (0 default, 7 high quality bicubic).
 */
public class GraphicsOptions {
    private int smoothing = 4;
    private int textRendering = 4;
    private int interpolation = 7;

    public int getSmoothing() {
        return smoothing;
    }

    public void setSmoothing(int value) {
        smoothing = value;
    }

    public int getTextRendering() {
        return textRendering;
    }

    public void setTextRendering(int value) {
        textRendering = value;
    }

    public int getInterpolation() {
        return interpolation;
    }

    public void setInterpolation(int value) {
        interpolation = value;
    }
}
