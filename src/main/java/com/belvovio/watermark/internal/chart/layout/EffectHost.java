package com.belvovio.watermark.internal.chart.layout;

/**
 * A recolouring image effect with its own colour, as ColorTransformEffect implements it.
 */
public interface EffectHost {
    IColorFormat getColorModel();

    EffectBase2 createCopy();

    void attach(Composer owner);

    long getVersion();

    Object memberwiseClone();
}
