/*
 * Object record storing integer width and height, long offsets and duration, float opacity and
 * angle, a Matrix and a String text, filled by setters after the EmfRecord copy constructor. Only
 * offsetX has a getter. Equality and hashing both cover all nine fields plus the base record
 * state, checked and folded in the same order.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

public class TextShape extends EmfAbstractObjectRecord {
    private int width;
    private int height;
    private long offsetX;
    private long offsetY;
    private long duration;
    private float opacity;
    private float angle;
    private Matrix matrix;
    private String text;

    public TextShape(EmfRecord record) {
        super(record);

    }

    public final void setWidth(int value) {
        width = value;
    }

    public final void setHeight(int value) {
        height = value;
    }


    public final long getOffsetX() {

        return this.offsetX;
    }

    public final void setOffsetX(long value) {
        this.offsetX = value;
    }

    public final void setOffsetY(long value) {
        offsetY = value;
    }

    public final void setDuration(long value) {
        duration = value;
    }

    public final void setOpacity(float value) {
        opacity = value;
    }

    public final void setAngle(float value) {
        angle = value;
    }

    public final void setMatrix(Matrix value) {
        matrix = value;
    }

    public final void setText(String value) {
        text = value;
    }

    /**
     * The text goes through StringHelper.equals, the floats through FloatExtensions.equalsFloat
     * and the matrix through equalsNullSafe, while the remaining ints and longs use ==. Base
     * fields are compared first, and the chain stops at the first mismatch.
     */
    protected final boolean equalsFields(TextShape other) {
        return super.deepEquals(other)
                && this.width == other.width
                && this.height == other.height
                && this.offsetX == other.offsetX
                && this.offsetY == other.offsetY
                && this.duration == other.duration
                && FloatExtensions.equalsFloat(this.opacity, other.opacity)
                && FloatExtensions.equalsFloat(this.angle, other.angle)
                && ObjectHelper.equalsNullSafe(this.matrix, other.matrix)
                && StringHelper.equals(this.text, other.text);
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
        // The cast depends on the typeOf check above having matched.
        return equalsFields((TextShape) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ this.width;
        result = (result * 397) ^ this.height;
        // Longs are narrowed by the cast to their low 32 bits, so an offsetX of 4294967296
        // contributes 0, the same as an offsetX of 0.
        result = (result * 397) ^ (int) this.offsetX;
        result = (result * 397) ^ (int) this.offsetY;
        result = (result * 397) ^ (int) this.duration;
        // Floats are hashed through FloatExtensions.hashFloat, the partner of equalsFloat in
        // equalsFields. Changing one without the other can make equal shapes hash apart.
        result = (result * 397) ^ FloatExtensions.hashFloat(this.opacity);
        result = (result * 397) ^ FloatExtensions.hashFloat(this.angle);
        // A null matrix or text adds 0 rather than calling hashCode.
        result = (result * 397) ^ ((this.matrix != null) ? this.matrix.hashCode() : 0);
        result = (result * 397) ^ ((this.text != null) ? this.text.hashCode() : 0);
        return result;
    }
}
