package com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * A record whose body is one point, Y before X (MS-WMF 2.3: PointS fields in that order).
 */
public class PenRecord extends MetaRecord {
    private Point point = new Point();

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point value) {
        point = value;
    }
}
