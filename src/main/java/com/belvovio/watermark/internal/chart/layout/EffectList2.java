package com.belvovio.watermark.internal.chart.layout;

/**
 * The effects of a shape, a chart or a text run (a:effectLst, ECMA-376 Part 1, 20.1.8.26), as the
 * part holding them gives them out: it keeps their data (EffectFormatData) and answers for it, and
 * the effective effect style is resolved from it.
 */
class EffectList2 implements IEffectFormat, ColorProperties, FormatContainer<EffectStyleData>, WidgetReference {
    private final Composer owner;
    private final EffectFormatData data;
    private EffectStyleData effectStyle;

    EffectList2(Composer owner) {
        this.owner = owner;
        this.data = new EffectFormatData(owner instanceof CellCollection ? (CellCollection) owner : null);
    }

    /**
     * Whether any effect is set, or an empty list was asked for (a:effectLst present but empty).
     */
    final boolean hasEffects() {
        return data.hasEffects();
    }

    /**
     * Whether the list is defined here (a:effectLst present, even empty): only then do its effects
     * replace the ones a style gives.
     */
    @Override
    public final boolean isEnabled() {
        return hasEffects();
    }

    final void copyFrom(IEffectFormat source) {
        data.copyFrom(source);
    }

    @Override
    public final boolean isNoEffects() {
        return data.isNoEffects();
    }

    @Override
    public final TextElement getBlur() {
        return data.getBlur();
    }

    @Override
    public final FormatType32 getFillOverlay() {
        return data.getFillOverlay();
    }

    /** The fill overlay (a:fillOverlay) a shape's fill is blended with, or null without one. */
    final FormatType32 getFormatOptions() {
        return data.getFillOverlay();
    }

    @Override
    public final GlowSettings getGlow() {
        return data.getGlow();
    }

    @Override
    public final IInnerShadow getInnerShadow() {
        return data.getInnerShadow();
    }

    @Override
    public final FormatType18 getOuterShadow() {
        return data.getOuterShadow();
    }

    @Override
    public final void setOuterShadow(FormatType18 value) {
        data.setOuterShadow(value);
    }

    @Override
    public final IPresetShadow getPresetShadow() {
        return data.getPresetShadow();
    }

    @Override
    public final ReflectionFormat getReflection() {
        return data.getReflection();
    }

    @Override
    public final FormatType04 getSoftEdge() {
        return data.getSoftEdge();
    }

    @Override
    public final void setBlurEffect(double radius, boolean grow) {
        data.setBlurEffect(radius, grow);
    }

    @Override
    public final void enableFillOverlayEffect() {
        data.enableFillOverlayEffect();
    }

    @Override
    public final void enableGlowEffect() {
        data.enableGlowEffect();
    }

    @Override
    public final void enableInnerShadowEffect() {
        data.enableInnerShadowEffect();
    }

    @Override
    public final void enableOuterShadowEffect() {
        data.enableOuterShadowEffect();
    }

    @Override
    public final void enablePresetShadowEffect() {
        data.enablePresetShadowEffect();
    }

    @Override
    public final void enableReflectionEffect() {
        data.enableReflectionEffect();
    }

    @Override
    public final void enableSoftEdgeEffect() {
        data.enableSoftEdgeEffect();
    }

    @Override
    public final CellCollection getOwner() {
        return owner instanceof CellCollection ? (CellCollection) owner : null;
    }

    @Override
    public final long getVersion() {
        return data.getVersion();
    }

    /**
     * The effective effect style of the list: its cached effective data (EffectStyleData), made
     * over the list once and brought up to date each time it is read.
     */
    final IEffectStyle getEffectStyle() {
        if (effectStyle == null) {
            effectStyle = new EffectStyleData(this);
        }
        effectStyle.refresh();
        return effectStyle;
    }
}
