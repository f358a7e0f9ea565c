package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * A record whose rectangle is taken out of the clipping region (META_EXCLUDECLIPRECT, MS-WMF
 * 2.3.5.3).
 */
public class BackgroundColorRecord extends Pen {
    private RectL record;

    public RectL getRecord() {
        return this.record;
    }

    public void setRecord(RectL value) {
        this.record = value;
    }
}
