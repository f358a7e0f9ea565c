/*
 * Holds the fields of an array-style payload: version, length and count numbers, a point array, a
 * 16-bit value array, an offset, a transform and a name. External code fills all of them through
 * the setters. Only a copy constructor exists, so type and header come from an existing record.
 * Equality and hashing both run over all eight fields declared here.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ObjectArrayRecord extends ObjectRecord4 {

    private int version;
    /**
     * Stored as a long; hashing uses only its low 32 bits.
     */
    private long length;
    private int count;
    /**
     * Both arrays are kept by reference as passed to the setters, so later edits to a caller's
     * array change this record's equality and hash.
     */
    private FloatPoint[] items;
    private short[] values;
    /**
     * Written only through setOffset16 and read through getOffset.
     */
    private long offset;
    private TransformMatrix transform;
    private String name;

    public ObjectArrayRecord(BaseRecord record) {
        super(record);
    }

    public final void setVersion(int value) {
        this.version = value;
    }

    public final long getLength() {
        return this.length;
    }

    public final void setLength(long value) {
        this.length = value;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    public final void setItems(FloatPoint[] value) {
        this.items = value;
    }

    public final short[] getValues() {
        return this.values;
    }

    public final void setValues(short[] value) {
        this.values = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final void setOffset16(long value) {
        this.offset = value;
    }

    public final void setTransform(TransformMatrix value) {
        this.transform = value;
    }

    /**
     * Compares exactly the fields declared in this class: the two arrays through ArrayEquality and
     * the name through StringHelper.equals. The inherited header takes no part.
     */
    protected final boolean isEqualTo(ObjectArrayRecord other) {
        return this.version == other.version
                && this.length == other.length
                && this.count == other.count
                && ArrayEquality.arrayEquals(this.items, other.items)
                && ArrayEquality.shortArrayEquals(this.values, other.values)
                && this.offset == other.offset
                && ObjectHelper.equalsNullSafe(this.transform, other.transform)
                && StringHelper.equals(this.getName(), other.getName());
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // The runtime class must match exactly, so subclass instances are never equal to this one.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return this.isEqualTo((ObjectArrayRecord) obj);
    }

    /**
     * Same 397 multiply-XOR scheme over the same eight fields. The long fields are cast to int, so
     * a length of 0x100000010 hashes like 0x10, while equals still tells them apart.
     */
    public int hashCode() {
        int hashCode = this.version;
        hashCode = hashCode * 397 ^ (int) (this.length);
        hashCode = hashCode * 397 ^ this.count;
        // Arrays are hashed through ArrayUtil.wrap, and a null array contributes 0.
        hashCode = hashCode * 397 ^ ((this.items != null) ? ArrayUtil.wrap(this.items).hashCode() : 0);
        hashCode = hashCode * 397 ^ ((this.values != null) ? ArrayUtil.wrap(this.values).hashCode() : 0);
        hashCode = hashCode * 397 ^ (int) this.offset;
        hashCode = hashCode * 397 ^ ((this.transform != null) ? this.transform.hashCode() : 0);
        hashCode = hashCode * 397 ^ ((this.getName() != null) ? this.getName().hashCode() : 0);
        return hashCode;
    }
}
