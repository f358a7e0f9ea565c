/*
 * Object record holding a Matrix, a tick count, two scale factors and a TextRegion, all set
 * through setters after construction from an EmfRecord. equals and hashCode cover each of these
 * five fields plus the base record state. Changing a field after the record is placed in a
 * hash-based collection therefore alters its hash.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.TextRegion;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ShapeOverlay extends EmfAbstractObjectRecord {
    private Matrix matrix;
    private long ticks;
    private float scaleX;
    private float scaleY;
    private TextRegion overlay;

    public ShapeOverlay(EmfRecord record) {
        super(record);

    }

    public final void setMatrix(Matrix value) {
        matrix = value;
    }

    public final void setTicks(long value) {
        ticks = value;
    }

    public final void setScaleX(float value) {
        scaleX = value;
    }

    public final void setScaleY(float value) {
        scaleY = value;
    }

    public final void setOverlay(TextRegion value) {
        overlay = value;
    }

    /**
     * Base fields go first through deepEquals, and the && chain stops at the first differing
     * field. The floats go through FloatExtensions.equalsFloat, so keep that call paired with
     * hashFloat in hashCode.
     */
    protected final boolean equalsFields(ShapeOverlay other) {
        return super.deepEquals(other)
                && ObjectHelper.equalsNullSafe(this.matrix, other.matrix)
                && this.ticks == other.ticks
                && FloatExtensions.equalsFloat(this.scaleX, other.scaleX)
                && FloatExtensions.equalsFloat(this.scaleY, other.scaleY)
                && ObjectHelper.equalsNullSafe(this.overlay, other.overlay);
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
        // The cast relies on the typeOf comparison above.
        return equalsFields((ShapeOverlay) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ ((matrix != null) ? matrix.hashCode() : 0);
        // The cast keeps only the low 32 bits of ticks, so 5 and 0x100000005 add the same value,
        // though equals still tells them apart.
        result = (result * 397) ^ (int) this.ticks;
        // Scale factors are hashed through FloatExtensions.hashFloat, the counterpart of
        // equalsFloat used in equalsFields.
        result = (result * 397) ^ FloatExtensions.hashFloat(this.scaleX);
        result = (result * 397) ^ FloatExtensions.hashFloat(this.scaleY);
        result = (result * 397) ^ ((overlay != null) ? overlay.hashCode() : 0);
        return result;
    }
}
