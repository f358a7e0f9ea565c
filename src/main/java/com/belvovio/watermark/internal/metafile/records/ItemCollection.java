/*
 * Holds a metafile record with an identifier, an array of LongPoint items and a raw byte array,
 * each stored by its setter without validation. Equality chains to the base record first. It then
 * compares the id, the point array through ArrayEquality.arrayEquals and the bytes through
 * byteArrayEquals. The hash folds in the same three fields in that order.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongPoint;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ItemCollection extends BaseRecord
{
    private long id;
    private LongPoint[] items;
    private byte[] data;

    public ItemCollection(EmfRecord metafileRecord)
    {
        super(metafileRecord);
    }

    public final long getId()
    {
        return id;
    }

	public final void setId(long value)
    {
        this.id = value;
    }

    /**
     * The array is kept by reference, so later changes to the caller's array show up in equals and
     * hashCode.
     */
    public final void setItems(LongPoint[] value)
    {
        this.items = value;
    }

    public final void setData(byte[] value)
    {
        this.data = value;
    }

    protected final boolean equalsFields(ItemCollection obj)
    {
        return super.equalsFields(obj) 
            && (this.id == obj.id) 
            && ArrayEquality.arrayEquals(this.items, obj.items)
            && ArrayEquality.byteArrayEquals(this.data, obj.data);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) return false;
        // Runtime classes must match exactly, so subclass instances never compare equal to a plain
        // ItemCollection.
        return equalsFields((ItemCollection) obj);
    }

    @Override
    public int hashCode()
    {
        {
            int hashCode = super.hashCode();
            // Only the id's low 32 bits reach the hash, so ids 5 and 4294967301 hash alike though
            // equals separates them.
            hashCode = (hashCode * 397) ^ (int) this.id;
            hashCode = (hashCode * 397) ^ ((this.items != null) ? ArrayUtil.wrap(this.items).hashCode() : 0);
            hashCode = (hashCode * 397) ^ ((this.data != null) ? ArrayUtil.wrap(this.data).hashCode() : 0);
            return hashCode;
        }
    }
}
