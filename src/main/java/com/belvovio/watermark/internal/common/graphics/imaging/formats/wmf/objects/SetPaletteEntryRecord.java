package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * A record whose point sets the origin of the device state.
 */
public class SetPaletteEntryRecord extends Pen {
    private PointS pointRecord;

    public PointS getPointRecord() {
        return this.pointRecord;
    }

    public void setPointRecord(PointS value) {
        this.pointRecord = value;
    }
}
