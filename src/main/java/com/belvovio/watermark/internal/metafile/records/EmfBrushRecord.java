/*
 * Pairs a long value with a LogFont held as brush on top of a base record. Equality and hashing
 * cover both fields plus the base fields, and both fields stay at 0 and null until their setters
 * run.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LogFont;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class EmfBrushRecord extends BaseRecord
{
    private long value;
    private LogFont brush;

    public EmfBrushRecord(EmfRecord emfRecord)
    {
        super((emfRecord));
    }

    public final void setValue(long value)
    {
        this.value = value;
    }

    public final void setBrush(LogFont value)
    {
        brush = value;
    }

    protected final boolean equalsFields(EmfBrushRecord other)
    {
        // Through equalsNullSafe, a null brush on both sides compares as equal, and the long
        // values must match exactly.
        return super.equalsFields(other) && value == other.value && ObjectHelper.equalsNullSafe(brush, other.brush);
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
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
        {
            return false;
        }
        return equalsFields((EmfBrushRecord) obj);
    }

    @Override
    public int hashCode()
    {
        {
            int result = super.hashCode();
            result = (result * 397) ^ (int) value;
            // A null brush contributes 0, in line with the null-safe comparison in equalsFields.
            result = (result * 397) ^ ((brush != null) ? brush.hashCode() : 0);
            return result;
        }
    }
}
