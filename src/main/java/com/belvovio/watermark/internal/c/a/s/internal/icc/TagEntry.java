package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/** 
 Entry in the ICC tag table.
*/
class TagEntry extends ChartComponent {
    /** Tag signature. */
    public int tagSignature;

    /** Byte offset of the tag in the profile. */
    public long offset;

    /** Size of the tag in bytes. */
    public long size;

    /**
     * All fields start at zero.
     */
    public TagEntry() {
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();
        builder.appendFormat("[TagSignature={0};", TypeUtils.toString(Integer.valueOf(tagSignature)));
        builder.appendFormat(" Offset={0};", TypeUtils.toString(Long.valueOf(offset)));
        builder.appendFormat(" Size={0}]", TypeUtils.toString(Long.valueOf(size)));
        return builder.toString();
    }

    /** 
     Copies the instance values of the current <see cref="TagEntry"/> object to the specified new <see cref="TagEntry"/> object.
     @param other The target for the copy.
    */
    public void copyTo(TagEntry other) {
        // This overwrites every field of other. All fields are primitives, so the copy shares no
        // state with this object.
        other.tagSignature = this.tagSignature;
        other.offset = this.offset;
        other.size = this.size;
    }

    /** 
     Returns a copy of the current <see cref="TagEntry"/> object.
     @return A copy of the current object.
    */
    public TagEntry copy() {
        TagEntry other = new TagEntry();
        this.copyTo(other);
        return other;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean EqualsFields(TagEntry other) {
        // Two entries are equal only when signature, offset and size all match.
        return (other.tagSignature == this.tagSignature) && (other.offset == this.offset) && (other.size == this.size);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;

        if (ObjectHelper.referenceEquals(this, obj))
            return true;

        // Subclass instances also pass this check and are compared by these three fields.
        if (!(obj instanceof TagEntry))
            return false;
        else
            return EqualsFields((TagEntry)obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
