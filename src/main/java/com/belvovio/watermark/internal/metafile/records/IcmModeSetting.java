/*
 * Holds the ICM mode value of one metafile record. It is built either from a parsed source record
 * or from scratch with its type preset, and toString shows the mode by name.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.enums.IcmMode;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

public class IcmModeSetting extends BaseRecord
{
    private long icmMode;

    public IcmModeSetting(EmfRecord metafileRecord)
    {
        super(metafileRecord);
    }

    public IcmModeSetting()
    {
        // record type 98 identifies the ICM mode record
        setType(98L);
    }

    /**
     * The value is stored as given; nothing here checks that it matches an IcmMode constant.
     */
    public final void setIcmMode(long value)
    {
        this.icmMode = value;
    }

    @Override
    public String toString()
    {
        // The raw long is turned into the name of the matching IcmMode constant through EnumHelper
        // and appended to the base record's text.
        return StringHelper.format("{0}, IcmMode: {1}", super.toString(), EnumHelper.getName(IcmMode.class, icmMode));
    }

    protected final boolean equalsFields(IcmModeSetting obj)
    {
        return super.equalsFields(obj)
            && (this.icmMode == obj.icmMode);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) return false;
        return equalsFields((IcmModeSetting) obj);
    }

    @Override
    public int hashCode()
    {
        {
            // The mode's low 32 bits are XORed into the base hash after multiplying by 397, the
            // same scheme the other records use.
            return (super.hashCode() * 397) ^ (int) this.icmMode;
        }
    }
}
