/*
 * Record bundling a Matrix, an int rectangle given as left, top, right and bottom, pen and brush
 * colours, flags, mode, a TransformMatrix, five long time values, a count, an index and an
 * ImageData. Values arrive one by one through setters after the EmfRecord copy constructor runs.
 * Only the five time values can be read back through getters. equals and hashCode walk the same
 * fields in the same order, starting from the base record, so records with equal field values
 * compare equal and hash alike.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class StrokeEffect extends AbstractRecordBase {
    private Matrix matrix;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private Color2 pen;
    private int flags;
    private int mode;
    private com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix transform;
    private Color2 brush;
    /**
     * These five independent longs each have both a getter and a setter, unlike the other fields
     * here.
     */
    private long time1;
    private long time2;
    private long time3;
    private long time4;
    private long time5;
    private int count;
    private int index;
    private ImageData effect;

    public StrokeEffect(EmfRecord record) {
        super(record);

    }

    public final void setMatrix(Matrix value) {
        matrix = value;
    }

    public final void setLeft(int value) {
        left = value;
    }

    public final void setTop(int value) {
        top = value;
    }

    public final void setRight(int value) {
        right = value;
    }

    public final void setBottom(int value) {
        bottom = value;
    }

    public final void setPen(Color2 value) {
        pen = value;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final void setTransform(com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix value) {
        transform = value;
    }

    public final void setBrush(Color2 value) {
        brush = value;
    }

    public final long getTime1() {

        return this.time1;
    }

    public final void setTime1(long value) {
        this.time1 = value;
    }

    public final long getTime2() {

        return this.time2;
    }

    public final void setTime2(long value) {
        this.time2 = value;
    }

    public final long getTime3() {

        return this.time3;
    }

    public final void setTime3(long value) {
        this.time3 = value;
    }

    public final long getTime4() {

        return this.time4;
    }

    public final void setTime4(long value) {
        this.time4 = value;
    }

    public final long getTime5() {

        return this.time5;
    }

    public final void setTime5(long value) {
        this.time5 = value;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final void setEffect(ImageData value) {
        effect = value;
    }

    /**
     * Compares the base fields through deepEquals first, then each local field in declaration
     * order, with references going through equalsNullSafe and primitives through ==. A field added
     * to the class belongs both here and in hashCode, because one added only to hashCode would let
     * equal records hash differently.
     */
    protected final boolean equalsFields(StrokeEffect other) {
        return super.deepEquals(other)
                && ObjectHelper.equalsNullSafe(this.matrix, other.matrix)
                && this.left == other.left
                && this.top == other.top
                && this.right == other.right
                && this.bottom == other.bottom
                && ObjectHelper.equalsNullSafe(this.pen, other.pen)
                && this.flags == other.flags
                && this.mode == other.mode
                && ObjectHelper.equalsNullSafe(this.transform, other.transform)
                && ObjectHelper.equalsNullSafe(this.brush, other.brush)
                && this.time1 == other.time1
                && this.time2 == other.time2
                && this.time3 == other.time3
                && this.time4 == other.time4
                && this.time5 == other.time5
                && this.count == other.count
                && this.index == other.index
                && ObjectHelper.equalsNullSafe(this.effect, other.effect);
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
        // Reached only when the typeOf results match, which the cast relies on.
        return equalsFields((StrokeEffect) obj);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as result = result * 397 ^ field, and int overflow
        // wraps without error. Starting from a base hash of 1 with a null matrix and left = 3, the
        // result is 1 * 397 ^ 0 = 397, then 397 * 397 ^ 3 = 157609 ^ 3 = 157610.
        int result = super.hashCode();
        result = (result * 397) ^ ((matrix != null) ? matrix.hashCode() : 0);
        result = (result * 397) ^ this.left;
        result = (result * 397) ^ this.top;
        result = (result * 397) ^ this.right;
        result = (result * 397) ^ this.bottom;
        // A null pen, transform, brush or effect adds 0 instead of calling hashCode.
        result = (result * 397) ^ ((pen != null) ? pen.hashCode() : 0);
        result = (result * 397) ^ this.flags;
        result = (result * 397) ^ this.mode;
        result = (result * 397) ^ ((transform != null) ? transform.hashCode() : 0);
        result = (result * 397) ^ ((brush != null) ? brush.hashCode() : 0);
        // Each time value is narrowed to its low 32 bits, so times differing only above bit 31
        // hash alike while equals still separates them.
        result = (result * 397) ^ (int) this.time1;
        result = (result * 397) ^ (int) this.time2;
        result = (result * 397) ^ (int) this.time3;
        result = (result * 397) ^ (int) this.time4;
        result = (result * 397) ^ (int) this.time5;
        result = (result * 397) ^ this.count;
        result = (result * 397) ^ this.index;
        result = (result * 397) ^ ((effect != null) ? effect.hashCode() : 0);
        return result;
    }
}
