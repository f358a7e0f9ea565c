/*
 * Holds up to eight optional shape effects: blur, fill overlay, glow, inner shadow, outer shadow,
 * preset shadow, reflection and soft edge. It also holds a keepEmpty flag and its own change
 * counter. Setters, both copyFrom overloads, reset and clearAll replace or drop effects and raise
 * the counter. getVersion adds that counter to the version of every present effect, so a change
 * inside any effect also changes the total. One copyFrom copies another effect format, including
 * its nested color and fill formats; the other copies a resolved style and writes plain color
 * values. hasEffects treats the format as present when any effect exists or keepEmpty is set, so
 * an explicitly emptied format still counts.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * Implements the three interfaces over one set of eight nullable effect fields; the getters return
 * those fields as stored.
 */
class EffectFormatData implements ColorProperties, IEffectFormat, CellCollection
{
  /**
   * Each effect field is null when that effect is absent; isNoEffects, getVersion, equals and both
   * copyFrom methods visit them in the same order.
   */
  private BlurEffectFormat blur;
  private MapiRecipient fillOverlay;
  private GlowEffect glow;
  private FormatResult innerShadow;
  private OuterShadowFormat outerShadow;
  private FormatType06 presetShadow;
  private EffectFormat reflection;
  private SoftEdgeFormat softEdge;
  /**
   * When true, hasEffects reports true even with all eight effects null. reset sets it, clearAll
   * takes it as an argument, and copyFrom(IEffectFormat) sets or clears it from the source.
   */
  private boolean keepEmpty;
  /**
   * Returned by both getOwner and getParent; it is null for EMPTY, which is built by the private
   * constructor.
   */
  private CellCollection owner;
  /**
   * Own counter, which getVersion adds to each effect's version. It rises by one per
   * incrementVersion and also absorbs the versions of removed effects and, in copyFrom, the whole
   * previous total, so it is not a plain count of calls.
   */
  private long version;
  /**
   * Every effect is null, keepEmpty is false, there is no owner and the counter is zero; the owner
   * constructor copies keepEmpty from here.
   */
  static final EffectFormatData EMPTY = new EffectFormatData();
  
 
  /**
   * A new instance starts with no effects and a counter of zero, and takes keepEmpty from EMPTY,
   * which is false.
   */
  EffectFormatData(CellCollection owner)
  {
    this.owner = owner;
    this.keepEmpty = EMPTY.keepEmpty;
  }
  
 
  /**
   * Used only to build EMPTY; the explicit nulls and false match what Java would assign by
   * default.
   */
  private EffectFormatData()
  {
    this.blur = null;
    
    this.fillOverlay = null;
    
    this.glow = null;
    
    this.innerShadow = null;
    
    this.outerShadow = null;
    
    this.presetShadow = null;
    
    this.reflection = null;
    
    this.softEdge = null;
    
    this.keepEmpty = false;
  }
  
  @Override
  public final boolean isNoEffects()
  {
    // True only when all eight effect fields are null; unlike hasEffects, it ignores keepEmpty.
    return (this.blur == null) && (this.fillOverlay == null) && (this.glow == null) && (this.innerShadow == null) && (this.outerShadow == null) && (this.presetShadow == null) && (this.reflection == null) && (this.softEdge == null);
  }
  
  @Override
  public final TextElement getBlur()
  {
    return this.blur;
  }
  
  // Removing an effect folds its version into this one so the total keeps growing.
  public final void setBlur(TextElement value) {
    // Only removing an existing blur folds in its version; every call then adds one. Example:
    // counter 5 and blur version 3 give a total of 8; setBlur(null) makes the counter 8 and then
    // 9, and the blur term leaves the sum, so the total goes from 8 to 9 instead of falling to 6.
    if ((value == null) && (this.blur != null)) {
      // Both operands and the sum are masked to 32 bits, so the counter wraps: 0xFFFFFFFF plus 1
      // gives 0.
      this.version = ((this.version & 0xFFFFFFFFL) + (this.blur.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL);
    }
    // The cast throws ClassCastException for any TextElement that is not a BlurEffectFormat; null
    // passes through it and removes the effect.
    this.blur = ((BlurEffectFormat)value);
    incrementVersion();
  }
  
  @Override
  public final FormatType32 getFillOverlay()
  {
    return this.fillOverlay;
  }
  
  public final void setFillOverlay(FormatType32 value) {
    if ((value == null) && (this.fillOverlay != null)) {
      this.version = ((this.version & 0xFFFFFFFFL) + (this.fillOverlay.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL);
    }
    this.fillOverlay = ((MapiRecipient)value);
    incrementVersion();
  }
  
  @Override
  public final GlowSettings getGlow()
  {
    return this.glow;
  }
  
  public final void setGlow(GlowSettings value) {
    if ((value == null) && (this.glow != null)) {
      // Glow and the five effects after it are read through getCombinedVersion, while blur and
      // fill overlay use getVersion; each matches the term that getVersion adds for that effect,
      // so the fold removes exactly what leaves the sum.
      this.version = ((this.version & 0xFFFFFFFFL) + (this.glow.getCombinedVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL);
    }
    this.glow = ((GlowEffect)value);
    incrementVersion();
  }
  
  @Override
  public final IInnerShadow getInnerShadow()
  {
    return this.innerShadow;
  }
  
  public final void setInnerShadow(IInnerShadow value) {
    if ((value == null) && (this.innerShadow != null)) {
      this.version = ((this.version & 0xFFFFFFFFL) + (this.innerShadow.getCombinedVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL);
    }
    this.innerShadow = ((FormatResult)value);
    incrementVersion();
  }
  
  @Override
  public final FormatType18 getOuterShadow()
  {
    return this.outerShadow;
  }
  
  @Override
  public final void setOuterShadow(FormatType18 value) {
    if ((value == null) && (this.outerShadow != null)) {
      this.version = ((this.version & 0xFFFFFFFFL) + (this.outerShadow.getCombinedVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL);
    }
    this.outerShadow = ((OuterShadowFormat)value);
    incrementVersion();
  }
  
  @Override
  public final IPresetShadow getPresetShadow()
  {
    return this.presetShadow;
  }
  
  public final void setPresetShadow(IPresetShadow value) {
    if ((value == null) && (this.presetShadow != null)) {
      this.version = ((this.version & 0xFFFFFFFFL) + (this.presetShadow.getCombinedVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL);
    }
    this.presetShadow = ((FormatType06)value);
    incrementVersion();
  }
  
  @Override
  public final ReflectionFormat getReflection()
  {
    return this.reflection;
  }
  
  public final void setReflection(ReflectionFormat value) {
    if ((value == null) && (this.reflection != null)) {
      this.version = ((this.version & 0xFFFFFFFFL) + (this.reflection.getCombinedVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL);
    }
    this.reflection = ((EffectFormat)value);
    incrementVersion();
  }
  
  @Override
  public final FormatType04 getSoftEdge()
  {
    return this.softEdge;
  }
  
  public final void setSoftEdge(FormatType04 value) {
    if ((value == null) && (this.softEdge != null)) {
      this.version = ((this.version & 0xFFFFFFFFL) + (this.softEdge.getCombinedVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL);
    }
    this.softEdge = ((SoftEdgeFormat)value);
    incrementVersion();
  }
  
  public final boolean hasEffects()
  {
    // Example: with all effects null and keepEmpty false this is false; after reset sets
    // keepEmpty, the same empty state gives true.
    return (!isNoEffects()) || (this.keepEmpty);
  }
  
  @Override
  public final void setBlurEffect(double radius, boolean grow)
  {
    // Requires a blur to be present: with blur null the first call throws NullPointerException.
    this.blur.setRadius(radius);
    this.blur.setGrow(grow);
  }
  
  @Override
  public final void enableFillOverlayEffect() {}
  
  @Override
  public final void enableGlowEffect() {}
  
  @Override
  public final void enableInnerShadowEffect() {}
  
  @Override
  public final void enableOuterShadowEffect() {}
  
  @Override
  public final void enablePresetShadowEffect() {}
  
  @Override
  public final void enableReflectionEffect() {}
  
  @Override
  public final void enableSoftEdgeEffect() {}
  
  final void copyFrom(IEffectFormat source)
  {
    // Folds the whole current total, including every present effect's version, into the own
    // counter before any effect below is replaced or nulled. Versions of effects dropped by the
    // copy therefore stay counted, and the increment then marks the copy itself.
    this.version = getVersion();
    incrementVersion();
    if (source.getBlur() != null)
    {
      // Existing effect objects are reused and overwritten in place, and new ones get this
      // instance as their parent; a null effect on the source removes the local one.
      if (this.blur == null) {
        this.blur = new BlurEffectFormat(this);
      }
      this.blur.setRadius(source.getBlur().getRadius());
      this.blur.setGrow(source.getBlur().getGrow());
    }
    else {
      this.blur = null;
    }
    if (source.getFillOverlay() != null)
    {
      if (this.fillOverlay == null) {
        this.fillOverlay = new MapiRecipient(this);
      }
      // The blend is set, then the source fill format is copied into the local overlay's own fill
      // format object, so source and target keep separate fill objects.
      this.fillOverlay.setBlend(source.getFillOverlay().getBlend());
      ((DocumentHost)this.fillOverlay.getFillFormat()).copyFrom(source.getFillOverlay().getFillFormat());
    }
    else {
      this.fillOverlay = null;
    }
    if (source.getGlow() != null)
    {
      if (this.glow == null) {
        this.glow = new GlowEffect(this);
      }
      // The glow color is copied through the local ColorFormat's copyFrom, not by sharing the
      // source's color object.
      this.glow.setRadius(source.getGlow().getRadius());
      ((ColorFormat)this.glow.getColorFormat()).copyFrom(source.getGlow().getColorFormat());
    }
    else {
      this.glow = null;
    }
    if (source.getInnerShadow() != null)
    {
      if (this.innerShadow == null) {
        this.innerShadow = new FormatResult(this);
      }
      this.innerShadow.setBlurRadius(source.getInnerShadow().getBlurRadius());
      this.innerShadow.setDirection(source.getInnerShadow().getDirection());
      this.innerShadow.setDistance(source.getInnerShadow().getDistance());
      ((ColorFormat)this.innerShadow.getShadowColorFormat()).copyFrom(source.getInnerShadow().getShadowColorFormat());
    }
    else {
      this.innerShadow = null;
    }
    if (source.getOuterShadow() != null)
    {
      if (this.outerShadow == null) {
        this.outerShadow = new OuterShadowFormat(this);
      }
      this.outerShadow.setBlurRadius(source.getOuterShadow().getBlurRadius());
      this.outerShadow.setDirection(source.getOuterShadow().getDirection());
      this.outerShadow.setDistance(source.getOuterShadow().getDistance());
      this.outerShadow.setRectangleAlign(source.getOuterShadow().getRectangleAlign());
      this.outerShadow.setRotateShadowWithShape(source.getOuterShadow().getRotateShadowWithShape());
      this.outerShadow.setScaleHorizontal(source.getOuterShadow().getScaleHorizontal());
      this.outerShadow.setScaleVertical(source.getOuterShadow().getScaleVertical());
      ((ColorFormat)this.outerShadow.getShadowColorFormat()).copyFrom(source.getOuterShadow().getShadowColorFormat());
      this.outerShadow.setSkewHorizontal(source.getOuterShadow().getSkewHorizontal());
      this.outerShadow.setSkewVertical(source.getOuterShadow().getSkewVertical());
    }
    else {
      this.outerShadow = null;
    }
    if (source.getPresetShadow() != null)
    {
      if (this.presetShadow == null) {
        this.presetShadow = new FormatType06(this);
      }
      this.presetShadow.setDirection(source.getPresetShadow().getDirection());
      this.presetShadow.setDistance(source.getPresetShadow().getDistance());
      this.presetShadow.setPreset(source.getPresetShadow().getPreset());
      ((ColorFormat)this.presetShadow.getShadowColorFormat()).copyFrom(source.getPresetShadow().getShadowColorFormat());
    }
    else {
      this.presetShadow = null;
    }
    if (source.getReflection() != null)
    {
      if (this.reflection == null) {
        this.reflection = new EffectFormat(this);
      }
      this.reflection.setBlurRadius(source.getReflection().getBlurRadius());
      this.reflection.setDirection(source.getReflection().getDirection());
      this.reflection.setDistance(source.getReflection().getDistance());
      this.reflection.setEndPosAlpha(source.getReflection().getEndPosAlpha());
      this.reflection.setEndReflectionOpacity(source.getReflection().getEndReflectionOpacity());
      this.reflection.setFadeDirection(source.getReflection().getFadeDirection());
      this.reflection.setRectangleAlign(source.getReflection().getRectangleAlign());
      this.reflection.setRotateShadowWithShape(source.getReflection().getRotateShadowWithShape());
      this.reflection.setScaleHorizontal(source.getReflection().getScaleHorizontal());
      this.reflection.setScaleVertical(source.getReflection().getScaleVertical());
      this.reflection.setSkewHorizontal(source.getReflection().getSkewHorizontal());
      this.reflection.setSkewVertical(source.getReflection().getSkewVertical());
      this.reflection.setStartPosAlpha(source.getReflection().getStartPosAlpha());
      this.reflection.setStartReflectionOpacity(source.getReflection().getStartReflectionOpacity());
    }
    else {
      this.reflection = null;
    }
    if (source.getSoftEdge() != null)
    {
      if (this.softEdge == null) {
        this.softEdge = new SoftEdgeFormat(this);
      }
      this.softEdge.setRadius(source.getSoftEdge().getRadius());
    }
    else {
      this.softEdge = null;
    }
    // Trace: if the source is an EffectList2 or an EffectFormatData whose hasEffects is false,
    // keepEmpty becomes false. Otherwise a source with no effects, such as an EffectFormatData
    // after reset, sets it to true. A source that has effects leaves keepEmpty unchanged.
    if (((TypeUtils.is(source, EffectList2.class)) && (!((EffectList2)source).hasEffects())) || ((TypeUtils.is(source, EffectFormatData.class)) && (!((EffectFormatData)source).hasEffects())))
    {
      this.keepEmpty = false;
    }
    else if (source.isNoEffects()) {
      this.keepEmpty = true;
    }
  }
  
  /**
   * Uses the same reuse-or-create step per effect, but reads resolved style data. Glow takes its
   * color value directly, the three shadow colors go through Color2.fromColor, and the fill
   * overlay uses assignResolved. keepEmpty is left alone, and the counter is raised once, at the
   * end.
   */
  final void copyFrom(IEffectStyle effStyle)
  {
    if (effStyle.getBlur() != null)
    {
      if (this.blur == null) {
        this.blur = new BlurEffectFormat(this);
      }
      this.blur.setRadius(effStyle.getBlur().getRadius());
      this.blur.setGrow(effStyle.getBlur().getGrow());
    }
    else {
      this.blur = null;
    }
    if (effStyle.getFillOverlay() != null)
    {
      if (this.fillOverlay == null) {
        this.fillOverlay = new MapiRecipient(this);
      }
      this.fillOverlay.setBlend(effStyle.getFillOverlay().getBlend());
      ((DocumentHost)this.fillOverlay.getFillFormat()).assignResolved(effStyle.getFillOverlay().getFillFormat());
    }
    else {
      this.fillOverlay = null;
    }
    if (effStyle.getGlow() != null)
    {
      if (this.glow == null) {
        this.glow = new GlowEffect(this);
      }
      this.glow.setRadius(effStyle.getGlow().getRadius());
      ((ColorFormat)this.glow.getColorFormat()).setColorValue(effStyle.getGlow().getColor());
    }
    else {
      this.glow = null;
    }
    if (effStyle.getInnerShadow() != null)
    {
      if (this.innerShadow == null) {
        this.innerShadow = new FormatResult(this);
      }
      this.innerShadow.setBlurRadius(effStyle.getInnerShadow().getBlurRadius());
      this.innerShadow.setDirection(effStyle.getInnerShadow().getDirection());
      this.innerShadow.setDistance(effStyle.getInnerShadow().getDistance());
      ((ColorFormat)this.innerShadow.getShadowColorFormat()).setColorValue(Color2.fromColor(effStyle.getInnerShadow().getShadowColor()));
    }
    else {
      this.innerShadow = null;
    }
    if (effStyle.getOuterShadow() != null)
    {
      if (this.outerShadow == null) {
        this.outerShadow = new OuterShadowFormat(this);
      }
      this.outerShadow.setBlurRadius(effStyle.getOuterShadow().getBlurRadius());
      this.outerShadow.setDirection(effStyle.getOuterShadow().getDirection());
      this.outerShadow.setDistance(effStyle.getOuterShadow().getDistance());
      this.outerShadow.setRectangleAlign(effStyle.getOuterShadow().getRectangleAlign());
      this.outerShadow.setRotateShadowWithShape(effStyle.getOuterShadow().getRotateShadowWithShape());
      this.outerShadow.setScaleHorizontal(effStyle.getOuterShadow().getScaleHorizontal());
      this.outerShadow.setScaleVertical(effStyle.getOuterShadow().getScaleVertical());
      ((ColorFormat)this.outerShadow.getShadowColorFormat()).setColorValue(Color2.fromColor(effStyle.getOuterShadow().getShadowColor()));
      this.outerShadow.setSkewHorizontal(effStyle.getOuterShadow().getSkewHorizontal());
      this.outerShadow.setSkewVertical(effStyle.getOuterShadow().getSkewVertical());
    }
    else {
      this.outerShadow = null;
    }
    if (effStyle.getPresetShadow() != null)
    {
      if (this.presetShadow == null) {
        this.presetShadow = new FormatType06(this);
      }
      this.presetShadow.setDirection(effStyle.getPresetShadow().getDirection());
      this.presetShadow.setDistance(effStyle.getPresetShadow().getDistance());
      this.presetShadow.setPreset(effStyle.getPresetShadow().getPreset());
      ((ColorFormat)this.presetShadow.getShadowColorFormat()).setColorValue(Color2.fromColor(effStyle.getPresetShadow().getShadowColor()));
    }
    else {
      this.presetShadow = null;
    }
    if (effStyle.getReflection() != null)
    {
      if (this.reflection == null) {
        this.reflection = new EffectFormat(this);
      }
      this.reflection.setBlurRadius(effStyle.getReflection().getBlurRadius());
      this.reflection.setDirection(effStyle.getReflection().getDirection());
      this.reflection.setDistance(effStyle.getReflection().getDistance());
      this.reflection.setEndPosAlpha(effStyle.getReflection().getEndPosAlpha());
      this.reflection.setEndReflectionOpacity(effStyle.getReflection().getEndReflectionOpacity());
      this.reflection.setFadeDirection(effStyle.getReflection().getFadeDirection());
      this.reflection.setRectangleAlign(effStyle.getReflection().getRectangleAlign());
      this.reflection.setRotateShadowWithShape(effStyle.getReflection().getRotateShadowWithShape());
      this.reflection.setScaleHorizontal(effStyle.getReflection().getScaleHorizontal());
      this.reflection.setScaleVertical(effStyle.getReflection().getScaleVertical());
      this.reflection.setSkewHorizontal(effStyle.getReflection().getSkewHorizontal());
      this.reflection.setSkewVertical(effStyle.getReflection().getSkewVertical());
      this.reflection.setStartPosAlpha(effStyle.getReflection().getStartPosAlpha());
      this.reflection.setStartReflectionOpacity(effStyle.getReflection().getStartReflectionOpacity());
    }
    else {
      this.reflection = null;
    }
    if (effStyle.getSoftEdge() != null)
    {
      if (this.softEdge == null) {
        this.softEdge = new SoftEdgeFormat(this);
      }
      this.softEdge.setRadius(effStyle.getSoftEdge().getRadius());
    }
    else {
      this.softEdge = null;
    }
    // One increment covers all eight effects written above.
    incrementVersion();
  }
  
  /**
   * Removes every effect but sets keepEmpty, so hasEffects stays true on the now empty format.
   */
  final void reset() {
    clearAll(true);
  }
  
  // Sum of the own counter and every present effect's version, kept within 32 bits.
  @Override
  public final long getVersion()
  {
    // Example: counter 2, glow combined version 5 and every other effect null give 7; each partial
    // sum is masked, so the result always fits in 32 bits.
    return ((((((((this.version & 0xFFFFFFFFL) + ((this.blur != null ? this.blur.getVersion() : 0L) & 0xFFFFFFFFL) & 0xFFFFFFFFL) + ((this.fillOverlay != null ? this.fillOverlay.getVersion() : 0L) & 0xFFFFFFFFL) & 0xFFFFFFFFL) + ((this.glow != null ? this.glow.getCombinedVersion() : 0L) & 0xFFFFFFFFL) & 0xFFFFFFFFL) + ((this.innerShadow != null ? this.innerShadow.getCombinedVersion() : 0L) & 0xFFFFFFFFL) & 0xFFFFFFFFL) + ((this.outerShadow != null ? this.outerShadow.getCombinedVersion() : 0L) & 0xFFFFFFFFL) & 0xFFFFFFFFL) + ((this.presetShadow != null ? this.presetShadow.getCombinedVersion() : 0L) & 0xFFFFFFFFL) & 0xFFFFFFFFL) + ((this.reflection != null ? this.reflection.getCombinedVersion() : 0L) & 0xFFFFFFFFL) & 0xFFFFFFFFL) + ((this.softEdge != null ? this.softEdge.getCombinedVersion() : 0L) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
  }
  
  /**
   * A plain long increment; masking happens only when the counter is summed in getVersion or
   * folded in the setters.
   */
  private void incrementVersion()
  {
    this.version += 1L;
  }
  
  @Override
  public final CellCollection getOwner()
  {
    return this.owner;
  }

  /** The part that holds the effect format; its effects belong to the format itself. */
  @Override
  public final CellCollection getParent()
  {
    return this.owner;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    // When obj is not an IEffectFormat, the as call yields null and comparison falls back to
    // Object identity.
    IEffectFormat other = (TypeUtils.as(obj, IEffectFormat.class));
    if (other == null) {
      return super.equals(obj);
    }
    // Each effect must be null on both sides or equal by this side's equals; version, keepEmpty
    // and owner are not compared.
    return (((this.blur == null) && (other.getBlur() == null)) || ((this.blur != null) && (this.blur.equals(other.getBlur()))))
        && (((this.fillOverlay == null) && (other.getFillOverlay() == null)) || ((this.fillOverlay != null) && (this.fillOverlay.equals(other.getFillOverlay()))))
        && (((this.glow == null) && (other.getGlow() == null)) || ((this.glow != null) && (this.glow.equals(other.getGlow()))))
        && (((this.innerShadow == null) && (other.getInnerShadow() == null)) || ((this.innerShadow != null) && (this.innerShadow.equals(other.getInnerShadow()))))
        && (((this.outerShadow == null) && (other.getOuterShadow() == null)) || ((this.outerShadow != null) && (this.outerShadow.equals(other.getOuterShadow()))))
        && (((this.presetShadow == null) && (other.getPresetShadow() == null)) || ((this.presetShadow != null) && (this.presetShadow.equals(other.getPresetShadow()))))
        && (((this.reflection == null) && (other.getReflection() == null)) || ((this.reflection != null) && (this.reflection.equals(other.getReflection()))))
        && (((this.softEdge == null) && (other.getSoftEdge() == null)) || ((this.softEdge != null) && (this.softEdge.equals(other.getSoftEdge()))));
  }
  
  @Override
  public int hashCode()
  {
    return super.hashCode();
  }
    
  /**
   * Drops all eight effects, sets keepEmpty to the argument and raises the own counter once.
   */
  private void clearAll(boolean keepEmpty) {
    this.blur = null;
    
    this.fillOverlay = null;
    
    this.glow = null;
    
    this.innerShadow = null;
    
    this.outerShadow = null;
    
    this.presetShadow = null;
    
    this.reflection = null;
    
    this.softEdge = null;
    
    this.keepEmpty = keepEmpty;
    incrementVersion();
  }
}
