/*
 * Holds one RectL reference, null until set; the setter stores the caller's object itself, so
 * later changes to it show through getRecord.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * A record whose rectangle is drawn (META_RECTANGLE, MS-WMF 2.3.3.17).
 */
public class TextColorRecord extends Pen {
    private RectL record;

    public RectL getRecord() {
        return this.record;
    }

    public void setRecord(RectL value) {
        this.record = value;
    }
}
