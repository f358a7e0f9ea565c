package com.belvovio.watermark.internal.chart.layout;

/**
 * An effect of an effect list (a:effectLst or a blip's effects, ECMA-376 Part 1, 20.1.8), as the
 * list serializes and versions its entries: its text form with the colour context and state at
 * hand, and its version.
 */
public interface EffectBase {
    String serialize(ColorContext context, ArrowStyleState state);

    long getVersion();

    /** Applies the effect to the picture, giving the result. */
    EffectImage apply(EffectImage image, ColorContext context, ArrowStyleState state);
}
