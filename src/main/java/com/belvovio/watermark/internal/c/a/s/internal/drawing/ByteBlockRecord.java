/*
 * Carries four independent byte arrays, each with its own getter and setter, and compares records
 * by their contents. equals rules out null and self, then requires the same type as reported by
 * ObjectHelper.typeOf, and finally compares all four arrays in order through isContentEqual.
 * hashCode folds the same four arrays in the same order. The class is not final, so the exact-type
 * test keeps a subclass instance from equaling a base instance.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/// <summary>
/// Bytes block record
/// </summary>
public class ByteBlockRecord extends AbstractPolyData {
    public final byte[] getPrimaryData() {
        return primaryData;
    }

    public final void setPrimaryData(byte[] value) {
        primaryData = value;
    }

    private byte[] primaryData;

    public final byte[] getSecondaryData() {
        return secondaryData;
    }

    public final void setSecondaryData(byte[] value) {
        secondaryData = value;
    }

    private byte[] secondaryData;

    public final byte[] getTertiaryData() {
        return tertiaryData;
    }

    public final void setTertiaryData(byte[] value) {
        tertiaryData = value;
    }

    private byte[] tertiaryData;

    public final byte[] getQuaternaryData() {
        return quaternaryData;
    }

    public final void setQuaternaryData(byte[] value) {
        quaternaryData = value;
    }

    private byte[] quaternaryData;

    /**
     * Protected so that subclasses can reuse the array comparison. The checks short-circuit, so a
     * mismatch in the primary array skips the other three. The argument's getters are called
     * directly, so it must be non-null.
     */
    protected final boolean isContentEqual(ByteBlockRecord bytes) {
        return ArrayEquality.byteArrayEquals(this.getPrimaryData(), bytes.getPrimaryData()) &&
                ArrayEquality.byteArrayEquals(this.getSecondaryData(), bytes.getSecondaryData()) &&
                ArrayEquality.byteArrayEquals(this.getTertiaryData(), bytes.getTertiaryData()) &&
                ArrayEquality.byteArrayEquals(this.getQuaternaryData(), bytes.getQuaternaryData());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        // Types must match exactly, not merely by inheritance. This keeps equality symmetric
        // between this class and any subclass and lets the cast below succeed.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }

        return this.isContentEqual((ByteBlockRecord) obj);
    }

    @Override
    public int hashCode() {
        // Each array goes through ArrayUtil.wrapBytes before hashing, and a null array contributes
        // 0. The fold runs ((((p*397)^s)*397^t)*397)^q, in the same order as isContentEqual.
        int hashCode = (this.getPrimaryData() != null ? ArrayUtil.wrapBytes(this.getPrimaryData()).hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.getSecondaryData() != null ? ArrayUtil.wrapBytes(this.getSecondaryData()).hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.getTertiaryData() != null ? ArrayUtil.wrapBytes(this.getTertiaryData()).hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.getQuaternaryData() != null ? ArrayUtil.wrapBytes(this.getQuaternaryData()).hashCode() : 0);
        return hashCode;
    }
}
