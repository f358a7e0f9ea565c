package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.numerics.FloatComparer;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 Custom bit field flags property object. Any changes made to this class
 are reported to the owner.
 */
class BitFieldProperty extends GlyphTableBase {
    /**
     Initializes default value
     */
    public BitFieldProperty(ITextProperties owner){
        this.owner = owner;
    }

    private ITextProperties owner;
    /**
     * All-ones is the default, and the converters treat it as "not set".
     */
    private long bits = 4294967295L;

    public final long getBits() {
        return bits;
    }
    public final void setBits(long value) {
        if (!FloatComparer.areEqual(TypeUtils.castToFloat(bits, 10),
            TypeUtils.castToFloat(value, 10))) {
            bits = value;
            // The owner is notified only when the value changes.
            NotifyOwner();
        }
    }
    /**
     Notifies the owner about changes on this class.
     */
    private void NotifyOwner() {
        // Only a VersionedElement owner is notified; for any other owner the change goes
        // unreported.
        if (TypeUtils.isInstance(owner, VersionedElement.class)) {
            ((VersionedElement) owner).getVersionTracker().increment();
        }
    }
}
