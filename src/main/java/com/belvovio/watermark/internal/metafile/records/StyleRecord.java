/*
 * Record holding an IntPair pen that every constructor creates, with equality and hashing over the
 * pen and the superclass state. It can be built empty or from a source record, and isEqualTo and
 * fieldsEqual give the same result.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class StyleRecord extends EmfRecord {
    /**
     * No setter exists, so the pen keeps the instance made by the constructor and changes only
     * through the object that getPen returns.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair pen;

    public StyleRecord() {
        // The no-argument constructor still creates a pen, so getPen never returns null after
        // construction.
        pen = new com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair();
    }

    public StyleRecord(EmfRecord source) {
        super(source);
        pen = new com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair();
    }

    /**
     * Returns the field itself, not a copy, so callers share the object the record uses for
     * equality and hashing.
     */
    public final com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair getPen() {
        return pen;
    }

    protected final boolean isEqualTo(StyleRecord obj) {
        return super.deepEquals(obj) && com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.equalsNullSafe(pen, obj.pen);
    }

    /**
     * The same comparison as isEqualTo; subclasses extend it under this name.
     */
    protected final boolean fieldsEqual(StyleRecord obj) {
        // Delegates directly, so any change to isEqualTo also changes what subclasses get here.
        return isEqualTo(obj);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(obj) != com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(this)) {
            return false;
        }
        // Runtime types must match exactly, so a subclass never equals a plain StyleRecord.
        return isEqualTo((StyleRecord) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 397 ^ (pen != null ? pen.hashCode() : 0);
    }
}
