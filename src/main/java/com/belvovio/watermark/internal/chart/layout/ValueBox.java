/*
 * Holds an effect value together with the value it was constructed with and an initialized flag.
 * Equality and the hash code look only at the current value, while copyTo and copy carry over all
 * three fields.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

class ValueBox<TEffectEffectiveDataPVITemp extends Effect, TEffect extends EffectProvider>
    extends ChartComponent
{
  private TEffectEffectiveDataPVITemp value;
  /**
   * Only the value constructor and copyTo set this; setValue, copyValueFrom and setValueIf leave
   * it unchanged.
   */
  private TEffectEffectiveDataPVITemp originalValue;
  private boolean initialized;

  /**
   * Initializes a new instance of the ValueBox class.
  */
  public ValueBox()
  {}

  public TEffectEffectiveDataPVITemp getValue()
  {
    return value;
  }

  ValueBox(TEffectEffectiveDataPVITemp value)
  {
    // The current and original values start out the same.
    this.value = this.originalValue = value;
    this.initialized = true;
  }

  /**
   * Replacing value
  */
  void setValue(TEffectEffectiveDataPVITemp value)
  {
    this.value = value;
  }

  void copyValueFrom(ValueBox<TEffectEffectiveDataPVITemp, TEffect> valueBox)
  {
    this.value = valueBox.value;
  }

  /**
   * The value is replaced only when the reference is enabled; otherwise the call has no effect.
   */
  final void setValueIf(WidgetReference widgetReference, TEffectEffectiveDataPVITemp value)
  {
    if (widgetReference.isEnabled())
    {
      this.value = value;
    }
  }

  /**
   * element2 is copied before comparing, and the copy carries element2's value.
   */
  public static boolean equalValues(ValueBox element1, ValueBox element2)
  {
    return element1.valueEquals(element2.copy());
  }

  /**
   * originalValue and initialized are ignored, so two boxes whose originals differ still compare
   * equal.
   */
  public boolean valueEquals(ValueBox<TEffectEffectiveDataPVITemp, TEffect> other)
  {
    if (!CoreUtils.objectEquals(value, other.value))
    {
      return false;
    }
    return true;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (ObjectHelper.referenceEquals(null, obj))
    {
      return false;
    }
    // Any ValueBox matches, whatever its type arguments.
    return TypeUtils.isInstanceOf(obj, ValueBox.class)
        && valueEquals(TypeUtils.<ValueBox>castAs(obj,
            ValueBox.class).copy());
  }

  @Override
  public int hashCode()
  {
    // Based on the current value only, to agree with equals.
    return value.hashCode();
  }

  public void copyTo(ValueBox target)
  {
    target.value = value;
    target.originalValue = originalValue;
    target.initialized = initialized;
  }

  public ValueBox copy()
  {
    // The copy starts empty, and copyTo then fills in all three fields.
    ValueBox copy = new ValueBox<>();
    copyTo(copy);
    return copy;
  }

  /**
   * Returns a copy of this entity
   * 
   */
  @Override
  public Object clone()
  {
    return copy();
  }

  /**
   * Returns a copy of this entity
   * 
   */
  @Override
  public Object Clone()
  {
    return copy();
  }
}
