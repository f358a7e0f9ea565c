/*
 * Holds a list of float blend positions and a separate position count, and gives the pair value
 * equality, a hash and a readable string. The count is stored apart from the array, and nothing
 * here keeps it equal to the array length. Equality and hashing use both, so two objects with the
 * same positions but different counts are not equal.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;

public class BlendData extends ObjectBase {
    private float[] blendPositions;
    private long positionCount;

    public final void setBlendPositions(float[] value) {
        this.blendPositions = value;
    }

    public final long getPositionCount() {
        return this.positionCount;
    }

    public final void setPositionCount(long value) {
        this.positionCount = value;
    }

    public String toString() {
        TextBuilder positions = new TextBuilder();

        // The array must be set before toString is called. Every entry, the last included, is
        // followed by ", ", so two positions print as two entries each ending in a comma and
        // space.
        for (int i = 0, j = this.blendPositions.length; i < j; i++) {
            float position = this.blendPositions[i];
            positions.append(StringHelper.concatAll(new String[]{FloatExtensions.toString(position), ", "}));
        }

        Object[] args = new Object[2];
        args[0] = positions;
        args[1] = Long.valueOf(this.positionCount);
        return StringHelper.format("BlendPositions: [{0}], PositionCount: {1}", args);
    }

    protected final boolean isEqualTo(BlendData value) {
        // Positions are compared through ArrayEquality and the count by value, and both must
        // match.
        return (ArrayEquality.floatArraysEqual(this.blendPositions, value.blendPositions)) && (this.positionCount == value.positionCount);
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        // The runtime classes must be identical, so an instance of a subclass never equals a
        // BlendData.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return isEqualTo((BlendData) obj);
    }

    public int hashCode() {
        // Multiplication binds tighter than XOR, so this is (arrayHash * 397) ^ count. A null
        // array contributes 0, and the cast keeps only the low 32 bits of the count.
        return (this.blendPositions != null ? ArrayUtil.wrap(this.blendPositions).hashCode() : 0) * 397 ^ (int) this.positionCount;

    }
}
