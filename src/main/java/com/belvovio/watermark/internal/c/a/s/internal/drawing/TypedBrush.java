/*
 * Pairs a nested brush record with a raw brush-type code, extending Versioned. toString shows the
 * inherited part, the brush and the BrushType name of the code. equals and hashCode use only the
 * brush record and the type code.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.gdiplus.constants.BrushType;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public final class TypedBrush
        extends Versioned {
    private MetafileRecordBase brush;
    private long type;

    public final void setBrush(MetafileRecordBase value) {
        this.brush = value;
    }

    public final long getType() {
        return this.type;
    }

    public final void setType(long value) {
        this.type = value;
    }

    public String toString() {
        Object[] args = new Object[3];
        args[0] = super.toString();
        args[1] = this.brush;
        // The raw code is turned into a BrushType name only for display.
        args[2] = EnumHelper.getName(BrushType.class, this.type);
        return StringHelper.format("{0}, BrushData: {1}, Type: {2}", args);
    }

    private boolean isEqualTo(TypedBrush value) {
        // Equality rests on the brush record's own equals and on the type code compared by value.
        return (ObjectHelper.areEqual(this.brush, value.brush)) && (this.type == value.type);
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        return (TypeUtils.isInstanceOf(obj, TypedBrush.class)) && (isEqualTo((TypedBrush) obj));
    }

    public int hashCode() {
        // A null brush contributes 0, and the type keeps only its low 32 bits in the fold.
        int i = this.brush != null ? this.brush.hashCode() : 0;
        return i * 397 ^ (int) this.type;
    }
}
