package com.belvovio.watermark.internal.chart.layout;

/**
 * An effect style of a theme (a:effectStyle, ECMA-376 Part 1, 20.1.4.1.11), as EffectStyleData
 * implements it.
 */
public interface IEffectStyle {
    SoftEdgeSettings getBlur();

    FormatType31 getFillOverlay();

    IShadowEffect getOuterShadow();

    IGlowEffectiveData getGlow();

    IInnerShadowEffectiveData getInnerShadow();

    IPresetShadowEffectiveData getPresetShadow();

    IReflectionEffectiveData getReflection();

    FormatType04 getSoftEdge();
}
