/*
 * Carries a transform matrix in a record, with flag bit 13 telling whether it is post-multiplied.
 * Equality and hashing depend only on the matrix, not on the flags or on inherited state.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class MatrixDataRecord extends ObjectRecord {

    private TransformMatrix matrixData;

    public MatrixDataRecord() {
        setType((short) 0x402C);
    }

    public MatrixDataRecord(BaseRecord record) {
        super(record);
    }

    /**
     * Bit 13 of the inherited flags; toString shows it, but equality leaves it out.
     */
    public final boolean isPostMultipliedMatrix() {
        return testFlag(13);
    }

    public final TransformMatrix getMatrixData() {
        return matrixData;
    }

    public final void setMatrixData(TransformMatrix value) {
        matrixData = value;
    }

    protected final boolean equalsRecord(MatrixDataRecord other) {
        // Null-safe, so two records without a matrix compare equal.
        return ObjectHelper.equalsNullSafe(getMatrixData(), other.getMatrixData());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;

        if (ObjectHelper.referenceEquals(this, obj))
            return true;

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;

        return equalsRecord((MatrixDataRecord) obj);
    }

    @Override
    public int hashCode() {
        // A null matrix hashes to 0, which matches the null-safe equality.
        return getMatrixData() != null ? getMatrixData().hashCode() : 0;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, PostMultipledMatrix: {1}, MatrixData: {2}",
                super.toString(),
                isPostMultipliedMatrix(),
                getMatrixData());
    }
}
