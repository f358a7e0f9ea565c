/*
 * Holds a list of rectangles with a separate count held as a long, plus a test of flag 14. Unlike
 * the other list records, it exposes the array through a getter, and toString reads the array
 * through that getter. Equality and hashing cover the count and the array contents.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.RectangleBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class RectsRecord extends ObjectRecord4 {

    public RectsRecord() {
        setType((short) 16395);
    }

    public RectsRecord(BaseRecord source) {
        super(source);
    }

    public final boolean hasFirstFlag() {
        return this.testFlag(14);
    }

    private long count;

    public final long getCount() {
        return this.count;
    }

    public final void setCount(long value) {
        this.count = value;
    }

    private RectangleBase[] rectData;

    public final RectangleBase[] getRectData() {
        // Returns the stored array itself, so writing into it changes this record's equality and
        // hash.
        return this.rectData;
    }

    public final void setRectData(RectangleBase[] value) {
        this.rectData = value;
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();
        // Each rectangle's text is joined with ", " and appended, which leaves a trailing
        // separator and no brackets. A null array or a null element throws NullPointerException.
        for (RectangleBase rect : getRectData()) {
            builder.append(StringHelper.concatAll(rect.toString(), ", "));
        }
        return StringHelper.format("{0}, Count: {1}, RectData: {2}", super.toString(), this.count, builder.toString());
    }

    protected final boolean isEqual(RectsRecord other) {
        return this.count == other.count && ArrayEquality.arrayEquals(this.rectData, other.rectData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return this.isEqual((RectsRecord) obj);
    }

    @Override
    public int hashCode() {
        int NonGeneratedVar = 0;
        // The cast keeps only the low 32 bits of the count, so 0x1_0000_0003 hashes like 3.
        NonGeneratedVar = (int) this.count;
        NonGeneratedVar = (NonGeneratedVar * 397) ^ (this.rectData != null ? ArrayUtil.wrap(rectData).hashCode() : 0);
        return NonGeneratedVar;
    }
}
