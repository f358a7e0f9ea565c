/*
 * Links an EmfRecord to a PaletteRecord with a long offset, on the BaseRecord base rather than
 * FieldRecord. Both members are set after construction: the offset through setOffset2, the palette
 * through setPalette. Equality needs matching ObjectHelper.typeOf types, equal inherited fields,
 * an equal offset and a null-safe match of the palette. The hash folds in the same members.
 */
package com.belvovio.watermark.internal.imaging.core.metafile.internal.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.BaseRecord;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.PaletteRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PaletteRefRecord extends BaseRecord {
    private long offset;
    /**
     * Kept by reference as given to setPalette. It may be null, and equality then needs the other
     * palette to be null too.
     */
    private PaletteRecord palette;

    public PaletteRefRecord(EmfRecord record) {
        super(record);
    }


    public final void setOffset2(long offset) {
        this.offset = offset;
    }

    public final void setPalette(PaletteRecord palette) {
        this.palette = palette;
    }

    protected final boolean equalsFields(PaletteRefRecord other) {
        // The cheap long comparison runs before the palette comparison, so mismatched offsets skip
        // the palette check entirely.
        return super.equalsFields(other) && offset == other.offset && ObjectHelper.equalsNullSafe(palette, other.palette);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // The types must match as reported by ObjectHelper.typeOf, which is what lets the cast
        // below succeed.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((PaletteRefRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Only the low 32 bits of offset reach the hash. The palette's own hash is then mixed in,
        // or 0 when it is null.
        hashCode = (hashCode * 397) ^ (int) offset;
        hashCode = (hashCode * 397) ^ (palette != null ? palette.hashCode() : 0);
        return hashCode;
    }
}
