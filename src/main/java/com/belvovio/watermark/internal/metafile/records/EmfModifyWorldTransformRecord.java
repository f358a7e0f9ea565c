/*
 * Adds a world-transform mode number to a PenTransform base, and includes that number in toString,
 * equals and hashCode.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.engine.imaging.rendering.internal.enums.ModifyWorldTransformMode;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 Represents EMR_MODIFYWORLDTRANSFORM record class.
*/
public class EmfModifyWorldTransformRecord extends PenTransform
{
    private long mode;

    public EmfModifyWorldTransformRecord(EmfRecord emfRecord)
    {
        super((emfRecord));
    }

    public final void setMode(long value)
    {
        mode = value;
    }

    @Override
    public String toString()
    {
        // EnumHelper.getName turns the raw mode number into a ModifyWorldTransformMode name for
        // display only. The field stays a plain long, so equality compares numbers, not names.
        return StringHelper.format("{0}, ModifyWorldTransformMode: {1}", super.toString(), EnumHelper.getName(ModifyWorldTransformMode.class, mode));
    }

    protected final boolean equalsFields(EmfModifyWorldTransformRecord other)
    {
        // The mode comparison runs only after the PenTransform fields have matched.
        return super.equalsFields(other) && mode == other.mode;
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
        return equalsFields((EmfModifyWorldTransformRecord) obj);
    }

    @Override
    public int hashCode()
    {
        {
            int result = super.hashCode();
            // Casting the long mode to int keeps its low 32 bits. With a base hash of 0 and a mode
            // of 4, the result is 0 * 397 ^ 4 = 4.
            result = (result * 397) ^ (int) mode;
            return result;
        }
    }
}
