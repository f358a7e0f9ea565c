/*
 * Holds the offset, size and an opaque data object for one frame, which the codecs fill with a
 * decoder image, and provides copying, cloning and value equality over all three fields.
 */
package com.belvovio.watermark.internal.core.imaging.api.impl.framecodecs;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.system.Struct;

public class Frame extends Struct<Frame> {
    private long offset;
    private long size;
    private Object data;

    public long getOffset() {
        return offset;
    }

    public void setOffset(long value) {
        offset = value;
    }

    public void setSize(long value) {
        size = value;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object value) {
        data = value;
    }

    /**
     * Copies the data reference, not the object it points to, so a duplicate shares its decoder
     * with the source frame.
     */
    public void copyTo(Frame target) {
        target.offset = this.offset;
        target.size = this.size;
        target.data = this.data;
    }

    public Frame duplicate() {
        Frame f = new Frame();
        this.copyTo(f);
        return f;
    }

    @Override
    public Object clone() {
        // Uses Struct's clone when it succeeds and falls back to a field-by-field copy when
        // cloning is refused.
        try {
            return super.clone();
        } catch (CloneNotSupportedException ignored) {
            return this.duplicate();
        }
    }

    private boolean matches(Frame value) {
        return data.equals(value.data) && size == value.size && offset == value.offset;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtil.referenceEquals(null, obj))
            return false;

        if (ObjectUtil.referenceEquals(this, obj))
            return true;

        if (!(obj instanceof Frame))
            return false;

        return matches((Frame) obj);
    }

    @Override
    public int hashCode() {
        // Takes the bitwise AND of size and offset, cut to an int: size 6 and offset 3 give 2.
        // Equal frames share both fields, so their hashes agree.
        return (int) (size & offset);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }
}
