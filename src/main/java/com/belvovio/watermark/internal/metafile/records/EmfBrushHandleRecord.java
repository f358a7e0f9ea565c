/*
 * Holds a brush handle number and a brush style on top of a base record. Both values are filled
 * through setters after construction, and toString, equals and hashCode read them together with
 * the base record's own fields.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.BrushStyle;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 Represents EMF BRUSHHANDLE record class.
*/
public class EmfBrushHandleRecord extends BaseRecord
{
    private long handle;
    private BrushStyle logBrush;

    public EmfBrushHandleRecord(EmfRecord emfType)
    {
        super((emfType));
    }

    public final void setHandle(long value)
    {
        handle = value;
    }

    public final void setLogBrush(BrushStyle value)
    {
        logBrush = value;
    }

    @Override
    public String toString()
    {
        // The base text comes first, then the handle and the brush style, matched to placeholders
        // by index.
        return StringHelper.format("{0}, IhBrush: {1}, LogBrush: {2}", super.toString(), this.handle, this.logBrush);
    }

    protected final boolean equalsFields(EmfBrushHandleRecord other)
    {
        return super.equalsFields(other) && handle == other.handle && ObjectHelper.equalsNullSafe(logBrush, other.logBrush);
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
        // Only an object for which ObjectHelper.typeOf gives the same result as for this one
        // reaches the cast and the field comparison below.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
        {
            return false;
        }
        return equalsFields((EmfBrushHandleRecord) obj);
    }

    @Override
    public int hashCode()
    {
        {
            int result = super.hashCode();
            // The cast keeps only the low 32 bits of handle. For example, a running result of 1
            // and a handle of 5 give 1 * 397 ^ 5 = 392.
            result = (result * 397) ^ (int) handle;
            result = (result * 397) ^ ((logBrush != null) ? logBrush.hashCode() : 0);
            return result;
        }
    }
}
