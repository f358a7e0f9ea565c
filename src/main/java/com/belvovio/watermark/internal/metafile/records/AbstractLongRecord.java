/*
 * Abstract metafile record base that adds one long value to the state passed up from a source
 * record, with equality and hashing built on top of the superclass versions.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public abstract class AbstractLongRecord extends EmfRecord {
    private long value;

    protected AbstractLongRecord(EmfRecord source) {
        super(source);
    }

    public final void setValue(long value) {
        this.value = value;
    }

    /**
     * Equal only when the superclass state matches through deepEquals and both long values are
     * identical.
     */
    protected final boolean isEqualTo(AbstractLongRecord obj) {
        return super.deepEquals(obj) && value == obj.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // Runtime types must match exactly, so two different subclasses never compare equal even
        // with the same value.
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(obj) != com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(this)) {
            return false;
        }
        return isEqualTo((AbstractLongRecord) obj);
    }

    @Override
    public int hashCode() {
        // The int cast keeps only the low 32 bits, so values 1 and 0x100000001 hash the same;
        // equal records still always hash alike.
        return super.hashCode() * 397 ^ (int) value;
    }
}
