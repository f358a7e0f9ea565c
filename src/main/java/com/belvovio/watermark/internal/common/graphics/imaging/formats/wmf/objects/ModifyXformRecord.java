/*
 * Pairs a world transform with the object-table index it is stored under; both are kept exactly as
 * given.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfTransform;

/**
 * A transform object with the object-table index it is stored under.
 */
public class ModifyXformRecord extends Pen {
    /**
     * Starts at zero, so an index never set reads the same as one set to zero.
     */
    private int index;
    private WmfTransform xform;

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public WmfTransform getXform() {
        return this.xform;
    }

    public void setXform(WmfTransform value) {
        this.xform = value;
    }
}
