/*
 * Holds one rectangle beside the copied header, returned by both getBounds and getRectData as the
 * same object.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;

public class FlagRecord extends ElementStyleBase {
    private RectangleF bounds = new RectangleF();

    public FlagRecord(Record record) {
        super(record);
    }

    public final boolean isFlag14() {
        return hasFlag(14);
    }

    public final RectangleF getBounds() {
        return bounds;
    }

    /**
     * Calls copyTo on the argument with the held rectangle as target, so the held object keeps its
     * identity; a null argument throws.
     */
    public final void copyBoundsTo(RectangleF value) {
        value.copyTo(bounds);
    }

    /** EmfPlusDrawEllipse (MS-EMFPLUS 2.3.4.9): the rectangle. */
    public final RectangleF getRectData() {
        return getBounds();
    }
}
