/*
 * Stores a rotation angle, plus a post-multiply flag read from bit 13 of the inherited flags.
 * Equality and hashing combine the parent record's state with the angle, and toString adds both
 * the flag and the angle.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class RotationRecord extends ObjectRecord {

    private float angle;

    public RotationRecord() {
        setType((short) 0x402f);
    }

    public RotationRecord(BaseRecord record) {
        super(record);
    }

    /**
     * Read from the flags on each call; it takes no part in equality or hashing.
     */
    public final boolean isPostMultipliedMatrix() {
        return testFlag(13);
    }

    public final float getAngle() {
        return angle;
    }

    public final void setAngle(float value) {
        angle = value;
    }

    protected final boolean equalsRecord(RotationRecord other) {
        // The angle is compared through FloatExtensions rather than ==, after the parent record's
        // own check.
        return super.equalsBaseRecord(other) &&
                FloatExtensions.equalsFloat(getAngle(), other.getAngle());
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

        return equalsRecord((RotationRecord) obj);
    }

    @Override
    public int hashCode() {
        // Multiplication binds before XOR, so this is (parent hash * 397) ^ angle hash.
        return super.hashCode() * 397 ^ (FloatExtensions.hashFloat(getAngle()));
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, PostMultipledMatrix: {1}, Angle: {2}",
                super.toString(),
                isPostMultipliedMatrix(),
                getAngle());
    }
}
