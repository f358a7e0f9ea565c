package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * A record that draws a line from the current position to its point (META_LINETO, MS-WMF
 * 2.3.3.10).
 */
public class PaletteRecord extends Pen {
    private PointS pointRecord;

    public PointS getPointRecord() {
        return this.pointRecord;
    }

    public void setPointRecord(PointS value) {
        this.pointRecord = value;
    }
}
