/*
 * Holds an image object record: a GUID buffer limited to known image formats, an object id, raw
 * data bytes and optional image attributes. The flags word is kept at zero because any other value
 * is rejected on write. The GUID has two accessor pairs that share one buffer, and equality and
 * hashing add the parent record's state to the stored fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.gdiplus.constants.ImageFormatGuids;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.AbstractPolyData;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class ImageObjectRecord extends BaseRecord2 {

    /**
     * Created once and never replaced; setTextBuffer writes into this instance instead of swapping
     * it.
     */
    private Guid textBuffer = new Guid();
    private long objectId;
    private byte[] data;
    private AbstractPolyData imageAttributes;

    public ImageObjectRecord(BaseRecord record) {
        super(record);
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    @Override
    public void setFlags(short value) {
        // Any nonzero value throws ArgumentOutOfRangeException before the parent is touched, so
        // flags set through here stay 0.
        if (value != 0)
            throw new ArgumentOutOfRangeException("value");
        super.setFlags(value);
    }

    public final Guid getTextBuffer() {
        return textBuffer;
    }

    // Only known image format GUIDs are accepted; the value is copied into the existing buffer.
    public final void setTextBuffer(Guid value) {
        // A null value throws at the toString call, before the format lookup.
        if (!ImageFormatGuids.containsGuid(value.toString()))
            throw new ArgumentOutOfRangeException("value");
        value.copyTo(textBuffer);
    }

    /**
     * The GUID of the serializable object (MS-EMFPLUS 2.3.5.2), as getTextBuffer gives it.
     */
    public final Guid getGuid() {
        return getTextBuffer();
    }

    public final void setGuid(Guid value) {
        setTextBuffer(value);
    }

    public final long getObjectId() {
        return objectId;
    }

    public final void setObjectId(long value) {
        objectId = value;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    public final AbstractPolyData getImageAttributes() {
        return imageAttributes;
    }

    public final void setImageAttributes(AbstractPolyData value) {
        imageAttributes = value;
    }

    protected final boolean equalsRecord(ImageObjectRecord other) {
        // The other record's buffer is compared through a copy, and the data bytes by content
        // through ArrayEquality rather than by reference.
        return super.equalsBaseRecord(other) &&
                textBuffer.equals(other.textBuffer.copy()) &&
                getObjectId() == other.getObjectId() &&
                ArrayEquality.byteArrayEquals(getData(), other.getData()) &&
                ObjectHelper.equalsNullSafe(getImageAttributes(), other.getImageAttributes());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }

        return equalsRecord((ImageObjectRecord) obj);
    }

    @Override
    public int hashCode() {
        // Begins from the parent's hash and folds in the fields that equality checks, each by *397
        // then XOR, with null data or attributes counting as 0.
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ textBuffer.hashCode();
        hashCode = (hashCode * 397) ^ (int) getObjectId();

        hashCode = (hashCode * 397) ^ (getData() != null ? ArrayUtil.wrap(getData()).hashCode() : 0);
        hashCode = (hashCode * 397) ^ (getImageAttributes() != null ? getImageAttributes().hashCode() : 0);

        return hashCode;
    }
}
