/*
 * Base record for the header that every record here shares: a type code, a size, an offset and the
 * EmfContext it belongs to. A subclass is built either from an already-read parent record, whose
 * header this constructor copies, or from a context alone. Equality needs matching runtime types
 * plus equal type, size and offset. Each subclass adds its own fields by calling its parent's
 * deepEquals overload.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.CloneableBase;
import com.belvovio.watermark.internal.gdiplus.constants.EmfRecordType;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

public class EmfRecord extends CloneableBase
{
    /**
     * Only the constructors set this. The copying constructor shares the parent's context object,
     * and the no-argument constructor leaves it null.
     */
    private EmfContext context = null;
    public final EmfContext getContext()
    {
        return context;
    }

    private long type;
    
    /**
     * Record type, one of <see cref="EmfRecordType"/> values
     */
    public final long getType()
    {
        return type;
    }

    public final void setType(long value)
    {
        type = value;
    }

    private int size;

    /**
     * Record size
     */
    public final int getSize()
    {
        return size;
    }

    public final void setSize(int value)
    {
        size = value;
    }

    private long offset;

    public final void setOffset(long value)
    {
        offset = value;
    }

    public EmfRecord()
    {
    }
    public EmfRecord(EmfRecord parent)
    {

        // Reads the parent's context and offset fields directly, so a null parent throws
        // NullPointerException here.
        this.context = parent.context;
        setSize(parent.getSize());
        setType(parent.getType());
        setOffset(parent.offset);
    }
    public EmfRecord(EmfContext parent)
    {

        this.context = parent;
    }


    @Override
    public String toString()
    {
        return StringHelper.format("Type: {0}, Size: {1}, Offset: {2}", EnumHelper.nameOf(EmfRecordType.class, type), size, offset);
    }

    protected final boolean deepEquals(EmfRecord other)
    {
        return type == other.type && size == other.size && offset == other.offset;
    }

    /**
     * The same comparison as deepEquals; subclasses extend it under this name.
     */
    protected final boolean equalsFields(EmfRecord other)
    {
        return deepEquals(other);
    }

    /**
     * The same comparison again, under the name other subclasses extend it by.
     */
    protected final boolean fieldsEqual(EmfRecord other)
    {
        return deepEquals(other);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;

        if (ObjectHelper.referenceEquals(this, obj))
            return true;

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;

        return deepEquals((EmfRecord) obj);
    }

    @Override
    public int hashCode()
    {
        // Offset stays out of the hash even though equals compares it, so records that are equal
        // still hash alike. Example: type 34 and size 12 give 34 * 397 = 13498, then 13498 ^ 12 =
        // 13494.
        return ((int) type * 397) ^ size;
    }
}
