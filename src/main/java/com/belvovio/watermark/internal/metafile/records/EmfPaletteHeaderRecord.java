/*
 * Extends the extended header record with a pen pair object, created empty for each instance, and
 * adds that object to equality and hashing.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongPairRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class EmfPaletteHeaderRecord extends EmfExtendedHeaderRecord
{
    /**
     * There is no setter, so the pen can only change through the object that getPen returns.
     */
    private LongPairRecord pen = new LongPairRecord();

    public EmfPaletteHeaderRecord(EmfExtendedHeaderRecord emfRecord)
    {
        super((emfRecord));
        // Assigns the source's palette reference, so this record shares that LongTriple with the
        // source.
        this.setPalette(emfRecord.getPalette());
    }

    public final LongPairRecord getPen()
    {
        return pen;
    }


    protected final boolean equalsFields(EmfPaletteHeaderRecord other)
    {
        // The pen is compared null-safely only after every inherited header field has matched.
        return super.equalsFields(other) && ObjectHelper.equalsNullSafe(pen, other.pen);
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
        return equalsFields((EmfPaletteHeaderRecord) obj);
    }

    @Override
    public int hashCode()
    {
        {
            int result = super.hashCode();
            // A null pen would contribute 0. The field starts non-null and this class never
            // reassigns it.
            result = (result * 397) ^ ((pen != null) ? pen.hashCode() : 0);
            return result;
        }
    }
}
