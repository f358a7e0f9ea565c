/*
 * Holds resolved effect data for a shape style in eight ValueBox fields, one per effect kind.
 * loadFrom fills the boxes from an effect list's effective effect data, and copyFrom takes them
 * over from another instance. applyTo and removeFrom pass a renderer context to each present
 * effect in a fixed order. resolveEffective walks from an effect list's parent object to the style
 * that applies, using a shared all-empty instance as the fallback. The loadState, copyState,
 * resolveCopy and createPrimary overrides forward to loadFrom, copyFrom, resolveEffective and
 * getEmpty.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;

class EffectStyleData extends CachedShapeRenderer
  implements IEffectStyle
{
  /**
   * Both constructors fill all eight boxes through initEffects, so the methods here read them
   * without null checks; the boxes are package-private, so copyFrom can reach another instance's
   * boxes directly.
   */
  ValueBox<SoftEdgeEffect, BlurEffectFormat> blur;
  ValueBox<BlendEffect, MapiRecipient> fillOverlay;
  ValueBox<GlowEffectCopy, GlowEffect> glow;
  ValueBox<InnerShadowEffectiveData, FormatResult> innerShadow;
  ValueBox<OuterShadowEffectiveData, OuterShadowFormat> outerShadow;
  ValueBox<PresetShadowEffectiveData, FormatType06> presetShadow;
  ValueBox<EffectSnapshot, EffectFormat> reflection;
  ValueBox<SoftEdgeEffectiveData, SoftEdgeFormat> softEdge;
  
  EffectStyleData(EffectList2 sourceProvider)
  {
    super(sourceProvider);
    initEffects();
  }

 
  EffectStyleData(ShapeSourceProvider ownerShape)
  {
    super(ownerShape);
    initEffects();
  }
  
 
  private void initEffects()
  {
    this.blur = new ValueBox<>(null);
    
    this.fillOverlay = new ValueBox<>(null);
    
    this.glow = new ValueBox<>(null);
    
    this.innerShadow = new ValueBox<>(null);
    
    this.outerShadow = new ValueBox<>(null);
    
    this.presetShadow = new ValueBox<>(null);
    
    this.reflection = new ValueBox<>(null);
    
    this.softEdge = new ValueBox<>(null);
  }
  
  // Picks the effect style that applies to the object owning the given effect list.
  EffectStyleData resolveEffective(EffectList2 effectList)
  {
    // The parent object decides where the style comes from: DrawingObject, FormatScheme and
    // TextRun parents are handled, and any other parent raises NotImplementedException.
    StyleDefaults dat = effectList.getParentObject();
    if (TypeUtils.is(dat, DrawingObject.class))
    {
      DrawingObject elem = (DrawingObject)dat;
      if ((TypeUtils.is(elem, AutoShape.class)) && (((AutoShape)elem).getShapeLayout() != null))
      {
        ShapeStyleInfo styleRef = ((AutoShape)elem).getShapeLayout();
        // The effect style list comes from this instance's owner shape, not from elem, and the
        // entry index from the auto shape's layout; a missing list or entry yields the shared
        // empty style.
        ShapeLineHolder effectStyleLst = (ShapeLineHolder)getOwnerShape().getEffectStyleList();
        if (effectStyleLst != null)
        {
          EffectStyleData effStyleData = effectStyleLst.getEffectStyle(styleRef.getEffectStyleIndex());
          return effStyleData != null ? effStyleData : getEmpty();
        }
        return getEmpty();
      }
      // A shape without a layout inherits its parent shape's effective effect format, and a shape
      // with no parent gets the empty style.
      DrawingObject parentShape = elem.getParentShape();
      return parentShape != null ? parentShape.effectFormat.getEffective() : getEmpty();
    }
    if (TypeUtils.is(dat, FormatScheme.class)) {
      return getEmpty();
    }
    if (TypeUtils.is(dat, TextRun.class))
    {
      TextRun portion = (TextRun)dat;
      // A run with no owner is rejected before the paragraph-to-text-frame chain is followed.
      if (portion.getOwner() == null) {
        throw new InvalidOperationException("PortionFormatEffectiveData doesn't make sense because Portion.Parent_Immediate == null");
      }
      // The text frame's shape format resolves the effect data, and the cast fails if resolve
      // returns something other than EffectStyleData.
      return (EffectStyleData)portion.getParagraph().getParentTextFrame().getShapeFormat().effectData.resolve();
    }
    throw new NotImplementedException();
  }
  
  EffectStyleData getEmpty()
  {
    return EMPTY;
  }
  
  /**
   * One shared instance, so any change made to it alters the style that every empty fallback
   * returns.
   */
  private static final EffectStyleData EMPTY = createEmpty();
  
  // Shared instance with every effect unset.
  private static EffectStyleData createEmpty()
  {
    EffectStyleData result = new EffectStyleData((EffectList2)null);
    
    result.blur.setValue((SoftEdgeEffect)null);
    result.fillOverlay.setValue((BlendEffect)null);
    result.glow.setValue((GlowEffectCopy)null);
    result.innerShadow.setValue((InnerShadowEffectiveData)null);
    result.outerShadow.setValue((OuterShadowEffectiveData)null);
    result.presetShadow.setValue((PresetShadowEffectiveData)null);
    result.reflection.setValue((EffectSnapshot)null);
    result.softEdge.setValue((SoftEdgeEffectiveData)null);
    
    return result;
  }
  
  void copyFrom(EffectStyleData masterStyle)
  {
    // Copies box by box from the master's boxes; masterStyle must not be null, since its fields
    // are read directly.
    this.blur.copyValueFrom(masterStyle.blur.copy());
    this.fillOverlay.copyValueFrom(masterStyle.fillOverlay.copy());
    this.glow.copyValueFrom(masterStyle.glow.copy());
    this.innerShadow.copyValueFrom(masterStyle.innerShadow.copy());
    this.outerShadow.copyValueFrom(masterStyle.outerShadow.copy());
    this.presetShadow.copyValueFrom(masterStyle.presetShadow.copy());
    this.reflection.copyValueFrom(masterStyle.reflection.copy());
    this.softEdge.copyValueFrom(masterStyle.softEdge.copy());
  }
  
  void loadFrom(EffectList2 sourceProvider)
  {
    // Calls the base loadState explicitly, because the unqualified loadState is overridden below
    // to call loadFrom and would recurse without end.
    super.loadState(sourceProvider);
    
    // An effect missing on the provider passes null. Otherwise the effect is cast to
    // EffectProvider and its effective data to the box's type, so any other implementation throws
    // ClassCastException.
    this.blur.setValueIf(sourceProvider, sourceProvider.getBlur() == null ? null : (SoftEdgeEffect)((EffectProvider)sourceProvider.getBlur()).getEffectiveData());
    this.fillOverlay.setValueIf(sourceProvider, sourceProvider.getFillOverlay() == null ? null : (BlendEffect)((EffectProvider)sourceProvider.getFillOverlay()).getEffectiveData());
    this.glow.setValueIf(sourceProvider, sourceProvider.getGlow() == null ? null : (GlowEffectCopy)((EffectProvider)sourceProvider.getGlow()).getEffectiveData());
    this.innerShadow.setValueIf(sourceProvider, sourceProvider.getInnerShadow() == null ? null : (InnerShadowEffectiveData)((EffectProvider)sourceProvider.getInnerShadow()).getEffectiveData());
    this.outerShadow.setValueIf(sourceProvider, sourceProvider.getOuterShadow() == null ? null : (OuterShadowEffectiveData)((EffectProvider)sourceProvider.getOuterShadow()).getEffectiveData());
    this.presetShadow.setValueIf(sourceProvider, sourceProvider.getPresetShadow() == null ? null : (PresetShadowEffectiveData)((EffectProvider)sourceProvider.getPresetShadow()).getEffectiveData());
    this.reflection.setValueIf(sourceProvider, sourceProvider.getReflection() == null ? null : (EffectSnapshot)((EffectProvider)sourceProvider.getReflection()).getEffectiveData());
    this.softEdge.setValueIf(sourceProvider, sourceProvider.getSoftEdge() == null ? null : (SoftEdgeEffectiveData)((EffectProvider)sourceProvider.getSoftEdge()).getEffectiveData());
  }
  
  @Override
  void applyTo(ColorContext damageTracker, ShapeListener ownerShape)
  {
    // The order is fixed: blur, fill overlay, glow, inner shadow, outer shadow, preset shadow,
    // reflection, soft edge; empty boxes are skipped.
    if (this.blur.getValue() != null) {
      this.blur.getValue().applyTo(damageTracker, ownerShape);
    }
    if (this.fillOverlay.getValue() != null) {
      this.fillOverlay.getValue().applyTo(damageTracker, ownerShape);
    }
    if (this.glow.getValue() != null) {
      this.glow.getValue().applyTo(damageTracker, ownerShape);
    }
    if (this.innerShadow.getValue() != null) {
      this.innerShadow.getValue().applyTo(damageTracker, ownerShape);
    }
    if (this.outerShadow.getValue() != null) {
      this.outerShadow.getValue().applyTo(damageTracker, ownerShape);
    }
    if (this.presetShadow.getValue() != null) {
      this.presetShadow.getValue().applyTo(damageTracker, ownerShape);
    }
    if (this.reflection.getValue() != null) {
      this.reflection.getValue().applyTo(damageTracker, ownerShape);
    }
    if (this.softEdge.getValue() != null) {
      this.softEdge.getValue().applyTo(damageTracker, ownerShape);
    }
  }
  
  @Override
  void removeFrom(ColorContext renderer)
  {
    // Uses the same order and null skipping as applyTo, so removal mirrors application.
    if (this.blur.getValue() != null) {
      this.blur.getValue().removeFrom(renderer);
    }
    if (this.fillOverlay.getValue() != null) {
      this.fillOverlay.getValue().removeFrom(renderer);
    }
    if (this.glow.getValue() != null) {
      this.glow.getValue().removeFrom(renderer);
    }
    if (this.innerShadow.getValue() != null) {
      this.innerShadow.getValue().removeFrom(renderer);
    }
    if (this.outerShadow.getValue() != null) {
      this.outerShadow.getValue().removeFrom(renderer);
    }
    if (this.presetShadow.getValue() != null) {
      this.presetShadow.getValue().removeFrom(renderer);
    }
    if (this.reflection.getValue() != null) {
      this.reflection.getValue().removeFrom(renderer);
    }
    if (this.softEdge.getValue() != null) {
      this.softEdge.getValue().removeFrom(renderer);
    }
  }
  
  @Override
  public SoftEdgeSettings getBlur()
  {
    // Each getter returns the box's current value, which is null when that effect is absent.
    return this.blur.getValue();
  }
  
  @Override
  public FormatType31 getFillOverlay()
  {
    return this.fillOverlay.getValue();
  }
  
  @Override
  public IGlowEffectiveData getGlow()
  {
    return this.glow.getValue();
  }
  
  @Override
  public IInnerShadowEffectiveData getInnerShadow()
  {
    return this.innerShadow.getValue();
  }
  
  @Override
  public IShadowEffect getOuterShadow()
  {
    return this.outerShadow.getValue();
  }
  
  @Override
  public IPresetShadowEffectiveData getPresetShadow()
  {
    return this.presetShadow.getValue();
  }
  
  @Override
  public IReflectionEffectiveData getReflection()
  {
    return this.reflection.getValue();
  }
  
  @Override
  public FormatType04 getSoftEdge()
  {
    return this.softEdge.getValue();
  }
  
  @Override
  CachedShapeRenderer resolveCopy(FormatContainer rawDat)
  {
    // The raw data must be an EffectList2, or the cast throws ClassCastException.
    return resolveEffective((EffectList2)rawDat);
  }
  
  @Override
  CachedShapeRenderer createPrimary()
  {
    // Returns the shared empty instance itself, not a fresh copy.
    return getEmpty();
  }
  
 
  boolean differsFrom(EffectStyleData masterStyle)
  {
    if (masterStyle == null) {
      return false;
    }
    if ((!ValueBox.equalValues(this.blur, masterStyle.blur)) && (!ValueBox.equalValues(this.fillOverlay, masterStyle.fillOverlay)) && (!ValueBox.equalValues(this.glow, masterStyle.glow)) && (!ValueBox.equalValues(this.innerShadow, masterStyle.innerShadow)) && (!ValueBox.equalValues(this.outerShadow, masterStyle.outerShadow)) && (!ValueBox.equalValues(this.presetShadow, masterStyle.presetShadow)) && (!ValueBox.equalValues(this.reflection, masterStyle.reflection)) && (!ValueBox.equalValues(this.softEdge, masterStyle.softEdge))) {
      return true;
    }
    return false;
  }
  
  @Override
  boolean isEquivalent(Element2 raw)
  {
    return differsFrom((EffectStyleData)raw);
  }
  
 
  @Override
  void loadState(Object raw)
  {
    // Goes to loadFrom, which calls the base loadState itself.
    loadFrom((EffectList2)raw);
  }
  
  @Override
  void copyState(Element2 raw)
  {
    // Requires an EffectStyleData; any other Element2 throws ClassCastException.
    copyFrom((EffectStyleData)raw);
  }
}
