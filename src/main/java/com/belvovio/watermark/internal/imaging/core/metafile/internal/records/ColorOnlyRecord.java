/*
 * Holds one Color2 value next to an EmfRecord and adds it to the equality and hash that
 * FieldRecord already supplies. The color is filled in through setColor after construction.
 */
package com.belvovio.watermark.internal.imaging.core.metafile.internal.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ColorOnlyRecord extends FieldRecord {
    /**
     * Stays null until setColor runs. Equality and hashing both accept null, and two null colors
     * compare equal.
     */
    private Color2 color;

    public ColorOnlyRecord(EmfRecord record) {
        super(record);
    }


    public final void setColor(Color2 color) {
        this.color = color;
    }

    /**
     * The inherited fields are compared first, so two records with equal colors still differ when
     * their FieldRecord parts differ.
     */
    protected final boolean equalsFields(ColorOnlyRecord other) {
        return super.equalsFields(other) && ObjectHelper.equalsNullSafe(color, other.color);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // The types reported by ObjectHelper.typeOf must match, which is what lets the cast below
        // succeed.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((ColorOnlyRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Multiplication binds tighter than XOR, so this is (hashCode * 397) ^ colorHash, and a
        // null color adds 0.
        hashCode = hashCode * 397 ^ (color != null ? color.hashCode() : 0);
        return hashCode;
    }
}
