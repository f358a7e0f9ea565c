package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * A record whose rectangle the clipping region is cut to (META_INTERSECTCLIPRECT, MS-WMF
 * 2.3.5.9).
 */
public class SetPenColorRecord extends Pen {
    private RectL record;

    public RectL getRecord() {
        return this.record;
    }

    public void setRecord(RectL value) {
        this.record = value;
    }
}
