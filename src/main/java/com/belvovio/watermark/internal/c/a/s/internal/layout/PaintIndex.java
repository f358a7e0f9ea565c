package com.belvovio.watermark.internal.c.a.s.internal.layout;

import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.PenRecord;

/**
 * An EMF+ pen object (MS-EMFPLUS 2.2.1.7 EmfPlusPen): its pen data and the brush it strokes with.
 */
public class PaintIndex extends ContextBase {
    private PenRecord penRecord;
    private Reference brushReference;

    public final PenRecord getPenRecord() {
        return penRecord;
    }

    public final void setPenRecord(PenRecord value) {
        penRecord = value;
    }

    public final Reference getBrushReference() {
        return brushReference;
    }

    public final void setBrushReference(Reference value) {
        brushReference = value;
    }
}
