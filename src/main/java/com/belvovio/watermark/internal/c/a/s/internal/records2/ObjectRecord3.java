/*
 * Holds an object record whose flags pack three things, all read from the flags rather than
 * stored: a continuation flag, a 7-bit object type and an object id. Alongside them it keeps a
 * total object size and the object's data as a Versioned value. Equality and hashing cover only
 * the total size and the data, so records that differ only in their flags compare equal. toString
 * also shows the parts read from the flags, naming the type through the ObjectType enum.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Versioned;
import com.belvovio.watermark.internal.c.a.s.internal.gdiplus.ObjectType;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ObjectRecord3 extends BaseRecord2 {

    public ObjectRecord3() {
        setType((short) 16392);
    }

    public ObjectRecord3(BaseRecord source) {
        super(source);
    }

    public final boolean isContinuable() {
        return this.testFlag(15);
    }

    // bits 8-14 of the flags hold the object type
    public final byte getObjectType() {
        // The mask drops bit 15, so flags of 0x8A05 give type 10 with the continuation bit kept
        // out. The result lies in 0..127, so the byte cast never turns it negative.
        return (byte) ((this.getFlags() & 0X7F00) >> 8);
    }

    public final byte getObjectId() {
        return this.getFlagsByte();
    }

    private long objectSize;

    /**
     * The size of the whole object that a continued object record reads first (MS-EMFPLUS
     * 2.3.5.1, TotalObjectSize); the id of the object stays the one of the flags.
     */
    public final void setObjectId(long value) {
        this.objectSize = value;
    }

    private int totalObjectSize;

    public final int getTotalObjectSize() {
        return this.totalObjectSize;
    }

    public final void setTotalObjectSize(int value) {
        this.totalObjectSize = value;
    }

    private Versioned objectData;

    public final Versioned getObjectData() {
        return this.objectData;
    }

    public final void setObjectData(Versioned value) {
        this.objectData = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, IsContinuable: {1}, ObjectType: {2}, ObjectId: {3}, TotalObjectSize: {4}, " +
                        "ObjectData: \n[{5}]", super.toString(), this.isContinuable(),
                EnumHelper.getName(ObjectType.class, this.getObjectType()), this.getObjectId(),
                this.getTotalObjectSize(), this.getObjectData());
    }

    protected final boolean isEqual(ObjectRecord3 other) {
        // The total size is compared first and the data null-safely; the flags do not take part.
        return this.getTotalObjectSize() == other.getTotalObjectSize() &&
                ObjectHelper.equalsNullSafe(this.getObjectData(), other.getObjectData());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return this.isEqual((ObjectRecord3) obj);
    }

    @Override
    public int hashCode() {
        int NonGeneratedVar = 0;
        // The total size seeds the hash, then the data's hash (0 when null) is mixed in by
        // multiplying by 397 and XOR-ing.
        NonGeneratedVar = this.getTotalObjectSize();
        NonGeneratedVar = (NonGeneratedVar * 397) ^ (this.getObjectData() != null ? this.getObjectData().hashCode() : 0);
        return NonGeneratedVar;
    }
}
