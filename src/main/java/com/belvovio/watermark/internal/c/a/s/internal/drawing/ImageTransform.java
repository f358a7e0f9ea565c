/*
 * Treats a TransformMatrix and an ImageBrushData as one value. Both parts are set through setters,
 * compared null-safely in equals and combined with the factor 397 in hashCode. toString prints the
 * image part inside square brackets.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 Holds a transform matrix and an image object.
 */

public final class ImageTransform extends ObjectBase {
    private TransformMatrix matrixField;

    public final void setMatrix(TransformMatrix value) {
        this.matrixField = value;
    }

    private ImageBrushData imageObjectField;

    public final void setImageObject(ImageBrushData value) {
        this.imageObjectField = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("TransformMatrix: {0}, ImageObject: [{1}]", this.matrixField, this.imageObjectField);
    }

    private boolean isEqualTo(ImageTransform other) {
        // Both parts must match, and a null on each side counts as a match.
        return ObjectHelper.equalsNullSafe(this.matrixField, other.matrixField) && ObjectHelper.equalsNullSafe(this.imageObjectField, other.imageObjectField);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        return TypeUtils.isOfType(obj, ImageTransform.class) && this.isEqualTo((ImageTransform) obj);
    }

    @Override
    public int hashCode() {
        // A null matrix adds 0, so only the image object's hash is left; when both parts are null
        // the result is 0.
        return (this.matrixField != null ? this.matrixField.hashCode() : 0) * 397 ^ (this.imageObjectField
                != null ? this.imageObjectField.hashCode() : 0);
    }
}
