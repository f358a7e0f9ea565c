/*
 * Wraps a single Color2 as a record with value semantics: equality and the hash depend only on
 * that color, and toString prefixes it with "SolidColor:".
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class SolidColor extends MetafileRecordBase
{
    /**
     * Only written through the setter here; toString, equals and hashCode read it, and it may be
     * null.
     */
    private Color2 colorField;

    public final void setColor(Color2 value)
    {
        this.colorField = value;
    }

    @Override
    public String toString()
    {
        return StringHelper.format("SolidColor: {0}", this.colorField);
    }

    private boolean isEqualTo(SolidColor other)
    {
        return ObjectHelper.equalsNullSafe(this.colorField, other.colorField);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }

        return TypeUtils.isOfType(obj, SolidColor.class) && this.isEqualTo((SolidColor) obj);
    }

    @Override
    public int hashCode()
    {
        // A null color hashes to 0, which agrees with equals treating two nulls as equal.
        return this.colorField != null ? this.colorField.hashCode() : 0;
    }
}
