/*
 * Pairs a transform matrix with an array of BlendData entries and gives the pair value semantics.
 * equals compares both fields through isStateEqual, hashCode folds them with the multiplier 397,
 * and toString lists the pattern entries after the matrix. The setters store the given references
 * as they are, without checks or copies.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeUtils;

/// <summary>
/// Blend pattern record
/// </summary>
public final class BlendPatternRecord extends ObjectBase {
    public final void setTransformMatrix(TransformMatrix value) {
        transformMatrix = value;
    }

    private TransformMatrix transformMatrix;
    private BlendData[] blendPattern;

    public final BlendData[] getBlendPattern() {
        return blendPattern;
    }

    public final void setBlendPattern(BlendData[] value) {
        blendPattern = value;
    }

    /**
     * The matrix is compared first, and the array comparison runs only if the matrices match. The
     * argument must be non-null, because its fields are read directly.
     */
    private boolean isStateEqual(BlendPatternRecord i) {
        return ObjectHelper.equalsNullSafe(this.transformMatrix, i.transformMatrix) &&
                ArrayEquality.arrayEquals(this.blendPattern, i.blendPattern);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        // The type test guards the cast. Because the class is final, passing it means the argument
        // is exactly a BlendPatternRecord.
        return TypeUtils.isInstance(obj, BlendPatternRecord.class) && this.isStateEqual((BlendPatternRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = (this.transformMatrix != null ? this.transformMatrix.hashCode() : 0);
        // A null field counts as 0, so a record with both fields null hashes to 0. Otherwise the
        // running value is multiplied by 397 and XORed with the wrapped array's hash.
        hashCode = (hashCode * 397) ^ (this.blendPattern != null ? ArrayUtil.wrapArray(this.blendPattern).hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();
        // Every entry, including the last, gets a trailing ", ", so two entries A and B print as
        // "A, B, ".
        for (BlendData data : getBlendPattern()) {
            builder.append(data + ", ");
        }
        return StringHelper.format("TransformMatrix: {0}, BlendPattern: {1}", transformMatrix, builder);
    }
}
