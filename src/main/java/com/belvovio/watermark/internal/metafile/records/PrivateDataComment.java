/*
 * A comment record carrying a raw private-data byte buffer. It copies the source's data size on
 * construction and includes the buffer in its text form, equality and hash.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 * Represents base class for private data comment EMF records.
 */
public class PrivateDataComment extends CommentRecord {
    private byte[] privateData; // Represents the buffer for private data.

    public PrivateDataComment(CommentRecord baseRecord) {
        super(baseRecord);

        setDataSize(baseRecord.getDataSize());
    }

    /**
     * Keeps the caller's array reference, so later changes to that array are seen by equals and
     * hashCode.
     */
    public final void setPrivateData(byte[] value) {
        privateData = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, PrivateData: {1}", super.toString(), privateData);
    }

    protected final boolean equalsFields(PrivateDataComment rec) {
        // Base fields go through isEqualTo; the buffers are then compared with
        // ArrayEquality.byteArrayEquals.
        return super.isEqualTo(rec)
                && ArrayEquality.byteArrayEquals(privateData, rec.privateData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return equalsFields((PrivateDataComment) obj);
    }

    @Override
    public int hashCode() {
        // A null buffer adds 0 to the base hash times 397.
        return super.hashCode() * 397 ^ (privateData != null ? ArrayUtil.wrap(privateData).hashCode() : 0);
    }
}
