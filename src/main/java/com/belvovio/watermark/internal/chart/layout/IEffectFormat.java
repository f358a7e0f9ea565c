package com.belvovio.watermark.internal.chart.layout;

/**
 * The effect format of a shape or chart element (a:effectLst or a:effectDag, ECMA-376 Part 1,
 * 20.1.8.26, 20.1.8.25), as EffectFormatData gives it.
 */
interface IEffectFormat
{
    boolean isNoEffects();

    TextElement getBlur();

    FormatType32 getFillOverlay();

    GlowSettings getGlow();

    IInnerShadow getInnerShadow();

    FormatType18 getOuterShadow();

    void setOuterShadow(FormatType18 value);

    IPresetShadow getPresetShadow();

    ReflectionFormat getReflection();

    FormatType04 getSoftEdge();

    void setBlurEffect(double radius, boolean grow);

    void enableFillOverlayEffect();

    void enableGlowEffect();

    void enableInnerShadowEffect();

    void enableOuterShadowEffect();

    void enablePresetShadowEffect();

    void enableReflectionEffect();

    void enableSoftEdgeEffect();

    CellCollection getOwner();
}
