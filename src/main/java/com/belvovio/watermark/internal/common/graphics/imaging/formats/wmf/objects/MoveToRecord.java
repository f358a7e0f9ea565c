/*
 * Stores the new current position of a META_MOVETO record as one point, null until set; reading or
 * setting it moves nothing by itself.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * META_MOVETO (MS-WMF 2.3.5.4): the new current position.
 */
public class MoveToRecord extends Pen {
    private PointS pointRecord;

    public PointS getPointRecord() {
        return this.pointRecord;
    }

    public void setPointRecord(PointS value) {
        this.pointRecord = value;
    }
}
