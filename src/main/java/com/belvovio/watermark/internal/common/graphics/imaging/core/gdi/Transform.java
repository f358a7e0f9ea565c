package com.belvovio.watermark.internal.common.graphics.imaging.core.gdi;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfTransform;

/**
 * A transform object of the object table, holding its world transform.
 */
public class Transform {
    private WmfTransform xform;

    public WmfTransform getXform() {
        return this.xform;
    }

    public void setXform(WmfTransform value) {
        this.xform = value;
    }
}
